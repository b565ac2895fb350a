/*
 * Stand-in for the Pangle (CSJ) ad SDK, package com.bytedance.sdk.openadsdk.
 * It has NO ads to give: every ad load reports an error to its listener, and no ad object is
 * ever handed out. The real SDK is not served by any package registry this build can reach
 * (no Maven coordinate for it resolves), so the app compiles and runs against this plain
 * stand-in, which holds only the members the app calls or implements.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/** Ad loader. Every load ends in the listener's onError, posted on the main looper. */
public final class TTAdNative {

    /** The error code this stand-in reports for every load. */
    public static final int NO_AD_CODE = -1;
    /** The error message this stand-in reports for every load. */
    public static final String NO_AD_MESSAGE = "no ad: stand-in Pangle SDK has no ads";

    TTAdNative() {
    }

    /** Never loads an ad: posts onError(NO_AD_CODE, NO_AD_MESSAGE); the timeout is not used. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMs) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    /** Never loads an ad: posts onError(NO_AD_CODE, NO_AD_MESSAGE). */
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
