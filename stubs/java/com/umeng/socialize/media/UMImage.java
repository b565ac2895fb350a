/*
 * Stand-in for Umeng share (com.umeng.socialize), which no Maven registry here serves. Own code with
 * only the members the app calls. It does not talk to WeChat: a share is handed to the system share
 * sheet and the result of that hand-over is reported to the UMShareListener.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** 分享用的图片：网络地址、本应用的图片资源或本机的图片文件 */
public class UMImage {

    private final String url;
    private final int resId;
    private final File file;

    public UMImage(Context context, String url) {
        this(url, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, File file) {
        this(null, 0, file);
    }

    private UMImage(String url, int resId, File file) {
        this.url = url;
        this.resId = resId;
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
