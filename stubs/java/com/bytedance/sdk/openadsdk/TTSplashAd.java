/*
 * Stand-in for the Pangle (CSJ) ad SDK, package com.bytedance.sdk.openadsdk.
 * It has NO ads to give: every ad load reports an error to its listener, and no ad object is
 * ever handed out. The real SDK is not served by any package registry this build can reach
 * (no Maven coordinate for it resolves), so the app compiles and runs against this plain
 * stand-in, which holds only the members the app calls or implements.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A loaded splash ad. This stand-in never creates one; the type exists for the callers. */
public interface TTSplashAd {

    View getSplashView();

    int getInteractionType();

    void setSplashInteractionListener(AdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
