/*
 * Stand-in for Umeng share (com.umeng.socialize), which no Maven registry here serves. Own code with
 * only the members the app calls. It does not talk to WeChat: a share is handed to the system share
 * sheet and the result of that hand-over is reported to the UMShareListener.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /**
     * In the real SDK the platform apps answer through this call. This stand-in starts no platform
     * app for a result (ShareAction reports when it hands the share over), so nothing arrives here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
