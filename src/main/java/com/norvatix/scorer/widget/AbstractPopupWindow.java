/*
 * Gives popup helpers the host activity plus public fields for the popup and its content view,
 * which subclasses fill in when they show a popup.
 */
package com.norvatix.scorer.widget;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗基类：持有弹窗和它的内容，负责背景变暗和关闭回调
 */
public abstract class AbstractPopupWindow {

    public PopupWindow pwindow;
    public View view;
    protected Activity activity;

    public AbstractPopupWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置页面背景透明度，1 为不变暗
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Alpha runs from 0, fully transparent, to 1, and the change applies to the whole activity
        // window until it is set again.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * MyPopupWindow calls this on every dismissal.
     */
    public interface DismissCallbackListener {
        void dismissCallback();
    }
}
