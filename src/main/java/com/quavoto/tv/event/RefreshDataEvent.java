package com.quavoto.tv.event;

/**
 * 下载数据有变化（开始、进度、完成）时发出，选集下载页据此刷新已下载标记和剩余空间。
 */
public class RefreshDataEvent {
}
