/*
 * Stand-in for Umeng share (com.umeng.socialize), which no Maven registry here serves. Own code with
 * only the members the app calls. It does not talk to WeChat: a share is handed to the system share
 * sheet and the result of that hand-over is reported to the UMShareListener.
 */
package com.umeng.socialize.media;

import android.content.Context;

/** 分享用的图片：网络地址或本应用的图片资源 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
