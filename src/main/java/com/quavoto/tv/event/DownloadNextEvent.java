package com.quavoto.tv.event;

/**
 * 全部下载时，一集加入下载任务后发出，接着处理下一集。
 */
public class DownloadNextEvent {
}
