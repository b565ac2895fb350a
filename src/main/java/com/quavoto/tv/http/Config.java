/*
 * Resolves server roots: the config and default API hosts come from JVM system properties with
 * built-in fallbacks. The API and play roots are read from AppInfoSPManager on every call, so a
 * newly stored value applies at once, and each is normalized to end in a slash.
 */
package com.quavoto.tv.http;

import com.quavoto.tv.manager.AppInfoSPManager;

/**
 * 服务器地址。配置服务器和默认接口地址可用 JVM 系统属性 tv.config.host / tv.api.host 指向别处（如本机的测试服务器）；
 * 接口和播放地址在拉到远程配置后由 SplashActivity 写入 AppInfoSPManager。
 */
public class Config {

    public static String getConfigHost() {
        return System.getProperty("tv.config.host", "https://app.config-host.example/tomato");
    }

    public static String getApiHost() {
        return System.getProperty("tv.api.host", "http://app.video-host.example");
    }

    /** 接口根地址，以 "/" 结尾（Retrofit 的 baseUrl 需要）。 */
    public static String getHttpDomain() {
        return withSlash(AppInfoSPManager.getInstance().getApiDomain());
    }

    /** 播放地址服务器的根地址，以 "/" 结尾。 */
    public static String getHttpPlay() {
        return withSlash(AppInfoSPManager.getInstance().getApiPlay());
    }

    private static String withSlash(String url) {
        // Example: a stored root ending in "/base" becomes "/base/", while one already ending in
        // "/" is returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }
}
