/*
 * Stand-in for Umeng share (com.umeng.socialize), which no Maven registry here serves. Own code with
 * only the members the app calls. It does not talk to WeChat: a share is handed to the system share
 * sheet and the result of that hand-over is reported to the UMShareListener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Only a file image reaches the share: an image given by URL or resource id, and the web link's
 * thumbnail, are dropped here, while the Umeng SDK can share all of them.
 */
public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private UMImage image;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** 分享面板：列出 setDisplayList 的平台，选一个就分享到它，关掉面板回调 onCancel */
    public void open() {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < labels.length; i++) labels[i] = displayList[i].getLabel();
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setPlatform(displayList[which]).share();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel(null);
                    }
                })
                .show();
    }

    /** 把标题、描述和链接（或图片）交给系统的分享面板；交出去了回调 onResult，没有能接的应用时回调 onError */
    public void share() {
        if (listener != null) listener.onStart(platform);
        StringBuilder text = new StringBuilder();
        if (web != null) {
            if (!TextUtils.isEmpty(web.getTitle())) text.append(web.getTitle()).append('\n');
            if (!TextUtils.isEmpty(web.getDescription())) text.append(web.getDescription()).append('\n');
            text.append(web.getUrl());
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web == null ? null : web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            if (image != null && image.getFile() != null) {
                // 别的应用读不了本应用的文件：图片先放进相册，交出相册给的 content:// 地址（放不进时交文件地址）
                String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.getFile().getPath(), image.getFile().getName(), null);
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, stored != null ? Uri.parse(stored) : Uri.fromFile(image.getFile()));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // The platform only names the chooser title, so the intent is not sent to WeChat, and
            // any app that takes text or images can receive it.
            activity.startActivity(Intent.createChooser(send, "分享到" + platform.getLabel()));
            // This fires as soon as the chooser opens, before the user picks an app or sends
            // anything, whereas the Umeng SDK reports the platform's own answer.
            if (listener != null) listener.onResult(platform);
        } catch (Exception e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
