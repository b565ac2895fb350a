/*
 * onCreate first runs the scorer App setup, which stores the singleton, then starts a Flutter
 * engine on the default Dart entrypoint and initialises the ad SDK. Static fields carry
 * process-wide settings, while the remote config lives on the instance and is rebuilt lazily from
 * the cached JSON. getInstance casts the stored singleton, so it only works when this subclass is
 * the manifest's Application.
 */
package com.quavoto.tv;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.quavoto.tv.bean.AppConfig;
import com.quavoto.tv.bean.ZhiZhangNgBean;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.MyLog;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频部分的 Application。计分器的 App 是它的父类，所以两边的 App.getContext()/getInstance() 拿到的是同一个对象。
 * 这里放视频部分的全局状态：主题、免广告次数、远程配置、南瓜源的参数和 Flutter 引擎。
 */
public class App extends com.norvatix.scorer.App {

    /** 0：黑色主题（默认），1：白色主题 */
    public static int theme = 0;
    /** 还能免广告直接播放的次数，取播放地址失败时重置为 3 */
    public static int freeAd = 3;
    /** 搜索页热搜列表的 tab 标题 */
    public static List<String> titles = new ArrayList<>(Arrays.asList("热门搜索"));
    /** 和 Dart 端说话用的引擎（MethodChannelPlugin 通过它的 BinaryMessenger 注册） */
    public static FlutterEngine flutterEngine;

    /**
     * Created on the first getProxy call and then kept for the life of the process.
     */
    private static VideoProxy proxy;

    /** 启动页拿到的远程配置 */
    public AppConfig appConfig;
    private ZhiZhangNgBean zhiZhangNgBean;

    @Override
    public void onCreate() {
        super.onCreate();
        flutterEngine = new FlutterEngine(this);
        // Runs the bundle's main Dart entrypoint now, so the engine is already executing when
        // anything later uses it.
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        initTTAdSdk();
    }

    public static App getInstance() {
        return (App) com.norvatix.scorer.App.getInstance();
    }

    /**
     * 远程配置。进程被杀后重建时启动页没有再跑，这时用上次缓存的配置；从没拿到过配置时是一份空配置（不放广告、没有提示）。
     */
    public AppConfig getAppConfig() {
        if (appConfig == null) {
            // On a field cache miss the saved JSON is read, so only the first call after a restart
            // pays for parsing.
            String cached = AppInfoSPManager.getInstance().getMyConfig();
            // Null or empty text yields a blank AppConfig, while malformed JSON makes Gson throw
            // here.
            appConfig = TextUtils.isEmpty(cached) ? new AppConfig() : new Gson().fromJson(cached, AppConfig.class);
        }
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        // Passing null makes the next getAppConfig call reload from the saved JSON.
        this.appConfig = appConfig;
    }

    public ZhiZhangNgBean getZhiZhangNgBean() {
        return zhiZhangNgBean;
    }

    public void setZhiZhangNgBean(ZhiZhangNgBean zhiZhangNgBean) {
        this.zhiZhangNgBean = zhiZhangNgBean;
    }

    /** 初始化穿山甲广告 SDK */
    public void initTTAdSdk() {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .useTextureView(true)
                .appName("番茄视频")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4, 5)
                .supportMultiProcess(false)
                .build();
        // Initialisation is asynchronous and both callbacks only log, so an init failure changes
        // nothing else here.
        TTAdSdk.init(this, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                MyLog.d("TTAdSdk init success");
            }

            @Override
            public void fail(int code, String msg) {
                MyLog.d("TTAdSdk init fail:" + code + "," + msg);
            }
        });
    }

    public static VideoProxy getProxy(Context context) {
        if (proxy == null) {
            proxy = new VideoProxy();
        }
        return proxy;
    }

    /**
     * 播放地址的本地代理。调用方不用它给的地址（下载好的剧集由下载页经 M3U8HttpServer 播放），这里原样给回网络地址。
     */
    public static class VideoProxy {
        public String getProxyUrl(String url) {
            return url;
        }
    }
}
