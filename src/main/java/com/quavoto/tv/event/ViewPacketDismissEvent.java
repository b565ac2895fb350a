package com.quavoto.tv.event;

/**
 * 抢红包结果弹窗关闭事件。
 */
public class ViewPacketDismissEvent {
}
