package com.quavoto.tv.util;

/**
 * 视频部分的尺寸换算，直接用计分器的 DisplayUtil（dip2px、getScreenWidth、getScreenHeight 是继承来的静态方法）。
 */
public class DisplayUtil extends com.norvatix.scorer.util.DisplayUtil {
}
