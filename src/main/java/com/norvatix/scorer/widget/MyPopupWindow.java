/*
 * Builds and shows a new bottom popup on each call, replacing pwindow and view. It then runs the
 * caller's callback at once and reports every later dismissal.
 */
package com.norvatix.scorer.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public class MyPopupWindow extends AbstractPopupWindow {

    public MyPopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * 在页面底部弹出 layoutId 的内容，宽 width 高 height；animationStyle 为 0 时不用动画。
     * 弹出后回调 callbackListener，每次关闭都回调 dismissListener。
     */
    public void inflaterLayoutBottomFileFragMune(int layoutId, int rootId, int width, int height, int animationStyle,
                                                 CallbackListener callbackListener,
                                                 final DismissCallbackListener dismissListener) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        // Only the child rootId becomes the popup content, and focusable true lets the popup take
        // the back key.
        pwindow = new PopupWindow(view.findViewById(rootId), width, height, true);
        // A background drawable lets outside taps and the back key dismiss the popup on older
        // platform versions.
        pwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pwindow.setOutsideTouchable(true);
        if (animationStyle != 0) {
            pwindow.setAnimationStyle(animationStyle);
        }
        pwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // dismissListener must not be null, because it runs for every way the popup
                // closes.
                dismissListener.dismissCallback();
            }
        });
        pwindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Runs right after the popup is shown, with pwindow and view already set.
        callbackListener.callback();
    }

    public interface CallbackListener {
        void callback();
    }
}
