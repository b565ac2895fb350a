/*
 * Thin subclass that only passes the activity to its parent's constructor and adds no fields or
 * behaviour of its own.
 */
package com.quavoto.tv.widget;

import android.app.Activity;

/**
 * 视频部分的弹窗基类，就是计分器的 AbstractPopupWindow（pwindow、view、背景变暗和
 * DismissCallbackListener 都是继承来的）。
 */
public abstract class AbstractPopupWindow extends com.norvatix.scorer.widget.AbstractPopupWindow {

    public AbstractPopupWindow(Activity activity) {
        super(activity);
    }
}
