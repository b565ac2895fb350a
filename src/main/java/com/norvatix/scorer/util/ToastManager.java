/*
 * Static wrappers that show a Toast through the application context. Resource ids are turned into
 * strings first, and every overload ends in showCustomToast. Like any Toast, they must be called
 * from a thread with a Looper, normally the main thread.
 */
package com.norvatix.scorer.util;

import android.widget.Toast;

import com.norvatix.scorer.App;

public class ToastManager {


    /**
     * 显示Toast消息
     */
    public static void showToast(int resId) {
        showToast(App.getContext().getResources().getString(resId));
    }


    /**
     * 显示Toast消息
     */
    public static void showToast(int resId, int duration) {
        showCustomToast(App.getContext().getResources().getString(resId), duration);
    }

    /**
     * 显示Toast消息
     */
    public static void showToast(String msg) {
        showCustomToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast消息
     */
    public static void showToast(String msg, int duration) {
        showCustomToast(msg, duration);
    }

    /**
     * 显示长时间的Toast消息
     */
    public static void showLongToast(String msg) {
        showCustomToast(msg, Toast.LENGTH_LONG);
    }


    /**
     * 显示长时间的Toast消息
     */
    public static void showLongToast(int resID) {
        showCustomToast(App.getContext().getResources().getString(resID), Toast.LENGTH_LONG);
    }

    /**
     * 显示自定义的Toast
     */
    private static void showCustomToast(final String msg, final int duration) {
        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1, so zero or negative values become SHORT
        // and any positive value is passed through as it is.
        int durationNew = duration <= 0 ? Toast.LENGTH_SHORT : duration;

        Toast.makeText(App.getContext(), msg, durationNew).show();
    }
}
