/*
 * Keeps the running Application in a static field so getInstance and getContext work from anywhere
 * once onCreate has run. showTTad loads and then shows one full-screen video ad on each call, and
 * routes every outcome to the caller's listener.
 */
package com.norvatix.scorer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance returns null and getContext throws a NullPointerException.
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 激励全屏视频广告：广告关闭后回调 onAdClose；没有广告可放时也回调 onAdClose，后面的操作照常进行
     */
    public void showTTad(final Activity activity, final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CODE_ID")
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdClose();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The caller's listener is attached before the ad is shown, so its callbacks,
                // onAdClose included, come from the ad itself.
                ad.setFullScreenVideoAdInteractionListener(listener);
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
