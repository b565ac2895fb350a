package com.quavoto.tv.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavoto.tv.App;
import com.quavoto.tv.event.LogoutEvent;
import com.quavoto.tv.manager.AppInfoSPManager;

import java.io.File;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class AppUtil {

    /** 把文字放进剪贴板；文字为空或剪贴板不可用时返回 false */
    public static boolean copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) return false;
        try {
            ClipboardManager cm = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return false;
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 当前是否有连上的网络 */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载所在存储的剩余空间（G，两位小数），如 "12.35"。
     */
    public static String getAvailableSize() {
        File dir = App.getContext().getExternalFilesDir(null);
        if (dir == null) dir = App.getContext().getFilesDir();
        long bytes = dir.getUsableSpace();
        return String.format(Locale.CHINA, "%.2f", bytes / 1024f / 1024f / 1024f);
    }

    /**
     * 本地播放代理（M3U8HttpServer，端口 8896，监听所有网卡）用的地址，带 http://、不带端口。
     * 连着 WiFi 时是本机在局域网里的地址（投屏的电视也能取到），否则是回环地址 http://127.0.0.1。
     */
    public static String getLocalIpStr(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                return "http://" + (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "http://127.0.0.1";
    }

    /**
     * 把接口返回的用户信息存进 AppInfoSPManager 的用户字段。按 JSON 字段名取（userId、username、avatar、
     * inviteCode、coin、balance、phone、token、introduction、vip、vipStart、vipEnd），返回里没有的字段保持原值。
     */
    public static void saveUserInfo(Object user) {
        if (user == null) return;
        JsonObject o = new Gson().toJsonTree(user).getAsJsonObject();
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        if (has(o, "userId")) sp.setUserId(o.get("userId").getAsString());
        if (has(o, "username")) sp.setUsername(o.get("username").getAsString());
        if (has(o, "avatar")) sp.setUserAvator(o.get("avatar").getAsString());
        if (has(o, "inviteCode")) sp.setInviteCode(o.get("inviteCode").getAsString());
        if (has(o, "coin")) sp.setCoin(o.get("coin").getAsLong());
        if (has(o, "balance")) sp.setUserBalance(o.get("balance").getAsFloat());
        if (has(o, "phone")) sp.setUserPhone(o.get("phone").getAsString());
        if (has(o, "token")) sp.setUsertoken(o.get("token").getAsString());
        if (has(o, "introduction")) sp.setUserIntroduction(o.get("introduction").getAsString());
        if (has(o, "vip")) sp.setUserVip(o.get("vip").getAsInt());
        if (has(o, "vipStart")) sp.setUserVipStart(o.get("vipStart").getAsString());
        if (has(o, "vipEnd")) sp.setUserVipEnd(o.get("vipEnd").getAsString());
    }

    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull();
    }

    /**
     * 退出登录（或登录失效）：清空 AppInfoSPManager 的用户字段（搜索记录、下载设置等保留），
     * 再发 LogoutEvent 让“我的”页回到未登录的样子。
     */
    public static void logoutClear() {
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        sp.setUserId("");
        sp.setUsername("");
        sp.setUserAvator(null);
        sp.setInviteCode("");
        sp.setCoin(0);
        sp.setUserBalance(0);
        sp.setUserPhone(null);
        sp.setUsertoken(null);
        sp.setUserIntroduction(null);
        sp.setUserVip(0);
        sp.setUserVipStart(null);
        sp.setUserVipEnd(null);
        EventBus.getDefault().post(new LogoutEvent());
    }
}
