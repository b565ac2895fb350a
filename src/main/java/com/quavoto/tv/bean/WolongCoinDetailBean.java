package com.quavoto.tv.bean;

/** 金币明细列表的元素类型（调用方不读取其字段）。 */
public class WolongCoinDetailBean {
}
