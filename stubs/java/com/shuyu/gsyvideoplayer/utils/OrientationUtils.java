/*
 * Stand-in for GSYVideoPlayer's OrientationUtils (the library is not served by any reachable
 * registry; see listener/VideoAllCallBack). The real one also follows the device's sensor; this one
 * only turns the screen to landscape for fullscreen and back to what the Activity asked before.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private final int mOriginal;
    private boolean mLand;

    /** The player argument keeps the library's signature; the stand-in needs only the Activity. */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mOriginal = activity.getRequestedOrientation();
    }

    /** Toggles between landscape and the Activity's own orientation. */
    public void resolveByClick() {
        mLand = !mLand;
        mActivity.setRequestedOrientation(mLand ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : mOriginal);
    }

    /** Back to the Activity's own orientation; returns the delay before the UI may change (none). */
    public int backToProtVideo() {
        if (mLand) {
            resolveByClick();
        }
        return 0;
    }

    public int getIsLand() {
        return mLand ? 1 : 0;
    }
}
