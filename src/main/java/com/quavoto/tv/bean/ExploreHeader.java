package com.quavoto.tv.bean;

/** 发现页列表的头部行（只作为 MultiType 的类型）。 */
public class ExploreHeader {
}
