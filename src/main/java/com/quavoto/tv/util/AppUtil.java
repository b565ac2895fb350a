/*
 * Static helpers around the app context: clipboard, connectivity and free-space checks, the
 * address for the local playback proxy, and moving the logged-in user's fields into or out of
 * AppInfoSPManager. saveUserInfo and logoutClear write the same set of fields; the second resets
 * them all and then posts LogoutEvent.
 */
package com.quavoto.tv.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.quavoto.tv.App;
import com.quavoto.tv.bean.User;
import com.quavoto.tv.event.LogoutEvent;
import com.quavoto.tv.manager.AppInfoSPManager;

import java.io.File;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class AppUtil {

    /** 把文字放进剪贴板；文字为空或剪贴板不可用时返回 false */
    public static boolean copyToClipboard(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Any exception from the clipboard service is caught, printed and reported as false.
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
            // No active network, or one that is still connecting, counts as unavailable.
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
        // When getExternalFilesDir returns null, internal storage is measured instead.
        if (dir == null) dir = App.getContext().getFilesDir();
        long bytes = dir.getUsableSpace();
        // Locale.CHINA keeps '.' as the decimal separator; 2147483648 bytes gives "2.00".
        return String.format(Locale.CHINA, "%.2f", bytes / 1024f / 1024f / 1024f);
    }

    /**
     * 本地播放代理（M3U8HttpServer，端口 8896，监听所有网卡）用的地址，带 http://、不带端口。
     * 连着 WiFi 时是本机在局域网里的地址（投屏的电视也能取到），否则是回环地址 http://127.0.0.1。
     */
    public static String getLocalIpStr(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // 0 when WiFi is off or not connected, which falls through to the loopback address.
            int ip = wm == null || wm.getConnectionInfo() == null ? 0 : wm.getConnectionInfo().getIpAddress();
            if (ip != 0) {
                // getIpAddress keeps the first octet in the lowest byte, so 0x0501A8C0 becomes
                // 192.168.1.5.
                return "http://" + (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "http://127.0.0.1";
    }

    /**
     * 把接口返回的用户信息存进 AppInfoSPManager 的用户字段；返回里没有的文字字段（null）保持原值。
     */
    public static void saveUserInfo(User user) {
        if (user == null) return;
        AppInfoSPManager sp = AppInfoSPManager.getInstance();
        if (user.getUserId() != null) sp.setUserId(user.getUserId());
        if (user.getUsername() != null) sp.setUsername(user.getUsername());
        if (user.getAvatar() != null) sp.setUserAvator(user.getAvatar());
        if (user.getInviteCode() != null) sp.setInviteCode(user.getInviteCode());
        // Coin, balance and VIP level are written every time; the text fields only when present.
        sp.setCoin(user.getCoin());
        sp.setUserBalance(user.getBalance());
        if (user.getPhone() != null) sp.setUserPhone(user.getPhone());
        if (user.getToken() != null) sp.setUsertoken(user.getToken());
        if (user.getIntroduction() != null) sp.setUserIntroduction(user.getIntroduction());
        sp.setUserVip(user.getVip());
        if (user.getVipStart() != null) sp.setUserVipStart(user.getVipStart());
        if (user.getVipEnd() != null) sp.setUserVipEnd(user.getVipEnd());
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
        // Posted after every field is reset, so subscribers read the logged-out values.
        EventBus.getDefault().post(new LogoutEvent());
    }
}
