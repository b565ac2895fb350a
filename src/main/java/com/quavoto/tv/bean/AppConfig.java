/*
 * Read-only remote configuration: string endpoints and an encoding value, plus integer switches,
 * durations and counts for the splash, player and home banner ads. The class has no setters or
 * constructor arguments. Every value must therefore arrive through deserialization straight into
 * the private fields.
 */
package com.quavoto.tv.bean;

/** 远程配置（SplashActivity 拉取并缓存）。时间单位为分钟。 */
public class AppConfig {
    private String apiUrl;
    private String playUrl;
    private String ppEnc;
    private String splashDesc;
    private int splashAd;
    private int splashAdTime;
    private int playAd;
    private int playAdBar;
    private int playAdTime;
    private int playSwitchAd;
    private int playAdCount;
    private int homeAdBanner;

    public String getApiUrl() { return apiUrl; }
    public String getPlayUrl() { return playUrl; }
    public String getPpEnc() { return ppEnc; }
    public String getSplashDesc() { return splashDesc; }
    public int getSplashAd() { return splashAd; }
    public int getSplashAdTime() { return splashAdTime; }
    public int getPlayAd() { return playAd; }
    public int getPlayAdBar() { return playAdBar; }
    public int getPlayAdTime() { return playAdTime; }
    public int getPlaySwitchAd() { return playSwitchAd; }
    public int getPlayAdCount() { return playAdCount; }
    public int getHomeAdBanner() { return homeAdBanner; }
}
