package com.quavoto.tv.event;

/**
 * 换肤事件：App.theme 改变后发出，主页和各个 tab 按新主题重新着色。
 */
public class ChangeThemeEvent {
}
