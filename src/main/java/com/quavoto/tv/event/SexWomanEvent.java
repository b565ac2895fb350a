package com.quavoto.tv.event;

/**
 * 性别选择：女。
 */
public class SexWomanEvent {
}
