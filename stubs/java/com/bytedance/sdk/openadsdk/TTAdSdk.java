/*
 * Stand-in for the Pangle (CSJ) ad SDK, package com.bytedance.sdk.openadsdk.
 * It has NO ads to give: every ad load reports an error to its listener, and no ad object is
 * ever handed out. The real SDK is not served by any package registry this build can reach
 * (no Maven coordinate for it resolves), so the app compiles and runs against this plain
 * stand-in, which holds only the members the app calls or implements.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Entry point: init always succeeds (only the ads are missing). */
public final class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** Reports success() to the callback, posted on the main looper like the real SDK. */
    public static void init(Context context, TTAdConfig config, final InitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
