/*
 * Reads playback settings from a private preferences file named by FILE.
 */
package com.quavoto.tv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 播放相关的本机设置。
 */
public class SharedPreferencesUtil {

    private static final String FILE = "tv_settings";
    private static final String INTERNET_PLAY = "internetPlay";

    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        // Uses the application context, so an instance does not hold on to an Activity.
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** 是否允许用移动网络播放（为 true 时播放器不再弹“非 WiFi”提示），默认不允许 */
    public boolean getInternetPlay() {
        // False until the key has been written.
        return sp.getBoolean(INTERNET_PLAY, false);
    }
}
