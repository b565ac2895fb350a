/*
 * Converts the current display size from pixels to dp.
 */
package com.quavoto.tv.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（dp），给模板广告的 setExpressViewAcceptedSize 用。
 */
public class UIUtils {

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by density: 1080 px at density 3.0 is 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
