package com.quavoto.tv.event;

/**
 * 切回首页 tab 的事件，MainActivity 收到后选中第一个 tab。
 */
public class SelectIndexEvent {
}
