package com.quavoto.tv.util;

/**
 * 视频部分的时间格式，直接用计分器的 DateUtil（getFormatTime(Date) 是继承来的静态方法）。
 */
public class DateUtil extends com.norvatix.scorer.util.DateUtil {
}
