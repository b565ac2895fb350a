package com.quavoto.tv.event;

/**
 * 登录成功事件，“我的”页收到后刷新头像、昵称和观看历史。
 */
public class LoginSuccessEvent {
}
