package com.quavoto.tv.event;

/**
 * 退出登录事件，“我的”页收到后恢复未登录的样子。
 */
public class LogoutEvent {
}
