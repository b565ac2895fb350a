/*
 * Adds image sharing to the inherited image helpers. Both public share methods go through
 * shareImage, which builds a share action for one SHARE_MEDIA target, and a completed share
 * triggers shareCallback to report the task to the server.
 */
package com.quavoto.tv.util;

import android.app.Activity;
import android.net.Uri;

import com.quavoto.tv.httprequest.HttpAPI;
import com.quavoto.tv.httprequest.HttpRequestCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频部分的图片工具：计分器 ImageUtil 的水印、存图、通知相册（继承来的静态方法），
 * 加上经友盟分享图片到微信和分享后的上报。
 */
public class ImageUtil extends com.norvatix.scorer.util.ImageUtil {

    /** 把图片分享给微信好友（友盟分享），分享出去后上报 shareCallback(type) */
    public static void startShareWX(int type, Activity activity, Uri uri) {
        shareImage(type, activity, uri, SHARE_MEDIA.WEIXIN);
    }

    /** 把图片分享到微信朋友圈（友盟分享），分享出去后上报 shareCallback(type) */
    public static void startShareWXC(int type, Activity activity, Uri uri) {
        shareImage(type, activity, uri, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private static void shareImage(final int type, Activity activity, Uri uri, SHARE_MEDIA media) {
        // Returns silently when there is nothing to share; the Uri's path is read as a local file
        // path, so a Uri without one is skipped.
        if (activity == null || uri == null || uri.getPath() == null) return;
        new ShareAction(activity).setPlatform(media).withMedia(new UMImage(activity, new File(uri.getPath())))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        // Only a completed share reports the task; an error shows a toast, and
                        // start or cancel do nothing.
                        shareCallback(type);
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        ToastManager.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                    }
                }).share();
    }

    /**
     * 分享成功后告诉服务器（做分享任务、得番茄币）：GET gae/task/share?type=&platform=android&ver=1.2.0。
     * type：3 邀请图片，4 视频/专题链接。结果只记日志，失败不打扰用户。
     */
    public static void shareCallback(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("platform", "android");
        params.put("ver", "1.2.0");
        // The request runs asynchronously and the method returns before any callback fires.
        HttpAPI.getInstance().get("gae/task/share", params, String.class, new HttpRequestCallBack<String>() {
            @Override
            public void onFailure(int code, String msg) {
                MyLog.d("shareCallback fail " + code + " " + msg);
            }

            @Override
            public void onSuccess(String data, String msg) {
                MyLog.d("shareCallback ok " + msg);
            }

            @Override
            public void onException(Exception e) {
                // Exceptions are printed rather than logged through MyLog like the other two
                // outcomes.
                e.printStackTrace();
            }
        });
    }
}
