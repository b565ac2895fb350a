package com.quavoto.tv.event;

/**
 * 性别选择：男。
 */
public class SexManEvent {
}
