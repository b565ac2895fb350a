/*
 * Reads this app's version name and code from the package manager, with empty or zero fallbacks.
 */
package com.quavoto.tv.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {

    /** 本应用的版本名，如 "1.2.0"；取不到时为空串 */
    public static String getVersionName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 本应用的版本号；取不到时为 0 */
    public static int getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections. Any failure is printed and turned into null,
            // which both getters map to their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
