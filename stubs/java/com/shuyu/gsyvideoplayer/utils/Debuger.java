/*
 * Stand-in for GSYVideoPlayer's Debuger (the library is not served by any reachable registry; see
 * listener/VideoAllCallBack): log lines under the tag "GSYVideoPlayer".
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(TAG, log);
    }

    public static void printfWarning(String log) {
        Log.w(TAG, log);
    }

    public static void printfError(String log) {
        Log.e(TAG, log);
    }
}
