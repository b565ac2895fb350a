package com.quavoto.tv.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavoto.tv.httprequest.HttpAPI;
import com.quavoto.tv.httprequest.HttpRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频部分的图片工具：计分器 ImageUtil 的水印、存图、通知相册（继承来的静态方法），
 * 加上分享图片到微信和分享后的上报。
 */
public class ImageUtil extends com.norvatix.scorer.util.ImageUtil {

    private static final String WX_PACKAGE = "com.tencent.mm";

    /** 把图片分享给微信好友，交给微信后上报 shareCallback(type) */
    public static void startShareWX(int type, Activity activity, Uri uri) {
        shareImageToWX(type, activity, uri, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    /** 把图片分享到微信朋友圈，交给微信后上报 shareCallback(type) */
    public static void startShareWXC(int type, Activity activity, Uri uri) {
        shareImageToWX(type, activity, uri, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    private static void shareImageToWX(int type, Activity activity, Uri uri, String target) {
        if (activity == null || uri == null) return;
        try {
            // 其他应用读不了 file:// 地址，先放进相册换成 content:// 地址
            if ("file".equals(uri.getScheme())) {
                String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(), uri.getPath(), "invite", null);
                if (inserted != null) uri = Uri.parse(inserted);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setComponent(new ComponentName(WX_PACKAGE, target));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            shareCallback(type);
        } catch (ActivityNotFoundException e) {
            ToastManager.showToast("未安装微信");
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showToast("分享失败");
        }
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
                e.printStackTrace();
            }
        });
    }
}
