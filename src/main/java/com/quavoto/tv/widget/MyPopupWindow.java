/*
 * Side popups are built in two steps. First, inflate creates a new PopupWindow from a layout and
 * stores it in the inherited view and pwindow fields. Then show sets the dismiss listener, the
 * size and the gravity and displays the window at the top of the decor view. showRight reuses an
 * existing window so its content survives, and dismiss closes the window only while it is showing.
 */
package com.quavoto.tv.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 播放页的侧边弹窗（分享、选集、倍速、画面比例、定时关闭）：计分器的 MyPopupWindow 加上从左、右两边弹出。
 * 弹出后回调 callbackListener，关闭时回调 dismissListener；用 view.findViewById 取里面的控件。
 */
public class MyPopupWindow extends com.norvatix.scorer.widget.MyPopupWindow {

    public MyPopupWindow(Activity activity) {
        super(activity);
    }

    /** 把 layoutId 的内容（根为 rootId）宽 width 高 height 贴着屏幕右边弹出；animationStyle 为 0 时不用动画 */
    public void inflaterLayoutRight(int layoutId, int rootId, int width, int height, int animationStyle,
                                    CallbackListener callbackListener, DismissCallbackListener dismissListener) {
        inflate(layoutId, rootId, width, height, animationStyle);
        show(Gravity.RIGHT, width, height, callbackListener, dismissListener);
    }

    /** 同 inflaterLayoutRight，贴着屏幕左边弹出 */
    public void inflaterLayoutLeft(int layoutId, int rootId, int width, int height, int animationStyle,
                                   CallbackListener callbackListener, DismissCallbackListener dismissListener) {
        inflate(layoutId, rootId, width, height, animationStyle);
        show(Gravity.LEFT, width, height, callbackListener, dismissListener);
    }

    /** 把已经建好的弹窗按新的宽高贴着右边再弹出来（里面的列表保持原样）；还没建过时同 inflaterLayoutRight */
    public void showRight(int layoutId, int rootId, int width, int height, int animationStyle,
                          CallbackListener callbackListener, DismissCallbackListener dismissListener) {
        // pwindow stays null until the first inflate, so the first call builds the window.
        if (pwindow == null) {
            inflaterLayoutRight(layoutId, rootId, width, height, animationStyle, callbackListener, dismissListener);
        } else {
            show(Gravity.RIGHT, width, height, callbackListener, dismissListener);
        }
    }

    public void dismiss() {
        if (pwindow != null && pwindow.isShowing()) {
            pwindow.dismiss();
        }
    }

    private void inflate(int layoutId, int rootId, int width, int height, int animationStyle) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        // Falls back to the whole inflated view when rootId is not found or already has a parent,
        // because a view that has a parent cannot become the content of a new window.
        View content = view.findViewById(rootId);
        if (content == null || content.getParent() != null) content = view;
        // The window is focusable, so it takes key and touch input while shown.
        pwindow = new PopupWindow(content, width, height, true);
        // The transparent background, together with outside-touchable, lets a tap outside the
        // popup dismiss it.
        pwindow.setBackgroundDrawable(new ColorDrawable(0));
        pwindow.setOutsideTouchable(true);
        if (animationStyle != 0) {
            pwindow.setAnimationStyle(animationStyle);
        }
    }

    private void show(int gravity, int width, int height, final CallbackListener callbackListener,
                      final DismissCallbackListener dismissListener) {
        // Dismissing first means the next show starts fresh. This also fires whichever dismiss
        // listener was set before.
        if (pwindow.isShowing()) pwindow.dismiss();
        pwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) dismissListener.dismissCallback();
            }
        });
        pwindow.setWidth(width);
        pwindow.setHeight(height);
        // Gravity is LEFT or RIGHT combined with TOP, with zero offsets, so the popup hugs that
        // edge from the top of the window.
        pwindow.showAtLocation(activity.getWindow().getDecorView(), gravity | Gravity.TOP, 0, 0);
        // Called after showAtLocation, so the callback runs with the popup already on screen.
        if (callbackListener != null) callbackListener.callback();
    }
}
