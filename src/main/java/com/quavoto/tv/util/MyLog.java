package com.quavoto.tv.util;

/**
 * 视频部分的日志，直接用计分器的 MyLog（d(String) 是继承来的静态方法）。
 */
public class MyLog extends com.norvatix.scorer.util.MyLog {
}
