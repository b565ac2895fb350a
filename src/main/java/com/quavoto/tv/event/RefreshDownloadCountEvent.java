package com.quavoto.tv.event;

/**
 * 同时下载个数改变后发出。
 */
public class RefreshDownloadCountEvent {
}
