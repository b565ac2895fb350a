package com.quavoto.tv.util;

/**
 * 视频部分的提示，直接用计分器的 ToastManager（showToast 等静态方法是继承来的）。
 */
public class ToastManager extends com.norvatix.scorer.util.ToastManager {
}
