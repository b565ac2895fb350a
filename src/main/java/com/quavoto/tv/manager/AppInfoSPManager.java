/*
 * Stores the signed-in user's profile, VIP data, ad timings and app settings in one
 * SharedPreferences file, and server hosts, token channel values, the ad URL and the version code
 * in a second file. Keeping them apart lets clearAll wipe the first file while the second
 * survives. One lazily built instance opens both files, with one editor per file, in init. Every
 * getter reads straight from its file, and every setter writes one key and commits at once, so the
 * next read sees the value. Host-style keys fall back to the API host from Config when nothing is
 * stored.
 */
package com.quavoto.tv.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.quavoto.tv.App;
import com.quavoto.tv.util.ConstantConfig;

public class AppInfoSPManager {

	/**
	 * Names of the two preference files; clearAll touches only the APP_SP file.
	 */
	private static final String APP_SP = "default_preferences";
	private static final String APP_API_SP = "default_preferences_api";
	/**
	 * Read once when the class loads; the host, play host and ngtoken getters of the API file
	 * return it instead of null when their key is missing.
	 */
	private static final String DEFAULT_DOMAIN = com.quavoto.tv.http.Config.getApiHost();

	/**
	 * Key strings as written to disk; renaming one leaves values already stored under the old key
	 * unreadable.
	 */
	private static final String USER_ID = "userid";
	private static final String USER_NAME = "username";
	private static final String INVITECODE = "inviteCode";
	private static final String COIN = "coin";
	private static final String USER_AVATOR = "userAvator";
	private static final String BALANCE = "balance";
	private static final String PHONE = "phone";
	private static final String TOKEN = "token";
	private static final String INTRODUCTION = "introduction";
	private static final String GETNGTOKEN = "getngtoken";
	private static final String NGTOKEN = "ngtoken";
	private static final String NGTOKENID = "ngtokenid";
	private static final String VIP = "vip";
	private static final String VIP_START = "vipStart";
	private static final String VIP_END = "vipEnd";
	private static final String KEYWORDS = "keywords";
	private static final String API_DOMAIN = "apidomain";
	private static final String API_PLAY = "apiplay";
	private static final String AD_URL = "adUrl";
	private static final String APP_CONFIG = "appConfig";
	private static final String QUICK = "quick";
	private static final String SPLASH_AD_TIME = "splashAdTime";
	private static final String VIDEO_AD_TIME = "videoAdTime";
	private static final String VIDEO_AD_NUMBER = "videoAdNumber";
	private static final String APP_VERSION = "version";

	/**
	 * Set only by init, and every getter and setter dereferences them, so init must have run
	 * first, which getInstance ensures.
	 */
	private SharedPreferences mSP;
	private SharedPreferences mApiSP;
	/**
	 * One editor per file is kept and reused; since each setter commits right after its put, no
	 * uncommitted change is left pending for the next caller.
	 */
	private Editor mEditor;
	private Editor mApiEditor;

	private static volatile AppInfoSPManager instance;

	private AppInfoSPManager() {}

	/**
	 * Double-checked locking on the volatile field yields one shared instance. init runs inside
	 * the lock, right after construction and before the field is set, so no thread sees an
	 * instance without its preferences.
	 */
	public static AppInfoSPManager getInstance() {
		if (instance == null) {
			synchronized (AppInfoSPManager.class) {
				if (instance == null) {
					AppInfoSPManager sp = new AppInfoSPManager();
					sp.init();
					instance = sp;
				}
			}
		}
		return instance;
	}

	/**
	 * Removes every key of the user file, including the user id, so isLogined returns false
	 * afterwards; domains, ad URL and version in the API file are kept. commit writes
	 * synchronously on the calling thread.
	 */
	public void clearAll() {
		mEditor.clear();
		mEditor.commit();
	}

	/**
	 * Opens both files in private mode through the application context; it is public, so calling
	 * it again replaces both files and editors.
	 */
	public void init() {
		mSP = App.getContext().getSharedPreferences(APP_SP, Activity.MODE_PRIVATE);
		mApiSP = App.getContext().getSharedPreferences(APP_API_SP, Activity.MODE_PRIVATE);
		mEditor = mSP.edit();
		mApiEditor = mApiSP.edit();
	}

	/**
	 * Login is judged only by a non-empty stored user id; a stored token or username alone does
	 * not count.
	 */
	public boolean isLogined() {
		return !TextUtils.isEmpty(mSP.getString(USER_ID, ""));
	}

	// 用户id
	public void setUserId(String userId) {
		// commit writes to disk synchronously and its boolean result is ignored; every setter
		// below follows the same pattern.
		mEditor.putString(USER_ID, userId).commit();
	}

	public String getUserId() {
		return mSP.getString(USER_ID, "");
	}

	// 用户名称
	public String getUsername() {
		return mSP.getString(USER_NAME, "");
	}

	public void setUsername(String username) {
		mEditor.putString(USER_NAME, username).commit();
	}

	// 邀请码
	public String getInviteCode() {
		return mSP.getString(INVITECODE, "");
	}

	public void setInviteCode(String inviteCode) {
		mEditor.putString(INVITECODE, inviteCode).commit();
	}

	// 金币
	public long getCoin() {
		return mSP.getLong(COIN, 0);
	}

	public void setCoin(long coin) {
		mEditor.putLong(COIN, coin).commit();
	}

	// 用户头像
	public String getUserAvator() {
		// Unlike username and invite code, which default to an empty string, this getter and the
		// other profile getters that follow return null when unset, so callers must check for
		// null.
		return mSP.getString(USER_AVATOR, null);
	}

	public void setUserAvator(String userAvator) {
		mEditor.putString(USER_AVATOR, userAvator).commit();
	}

	// 用户余额
	public float getUserBalance() {
		return mSP.getFloat(BALANCE, 0);
	}

	public void setUserBalance(float balance) {
		mEditor.putFloat(BALANCE, balance).commit();
	}

	// 用户手机号
	public String getUserPhone() {
		return mSP.getString(PHONE, null);
	}

	public void setUserPhone(String phone) {
		mEditor.putString(PHONE, phone).commit();
	}

	// 用户token
	public String getUsertoken() {
		return mSP.getString(TOKEN, null);
	}

	public void setUsertoken(String token) {
		mEditor.putString(TOKEN, token).commit();
	}

	// 个人介绍
	public String getUserIntroduction() {
		return mSP.getString(INTRODUCTION, null);
	}

	public void setUserIntroduction(String Introduction) {
		mEditor.putString(INTRODUCTION, Introduction).commit();
	}

	// 获取ngtoken通道
	public void setGetNGToken(String getNGToken) {
		mApiEditor.putString(GETNGTOKEN, getNGToken).commit();
	}

	public String getGetNGToken() {
		// Falls back to the API host, not to an empty string, when no channel has been saved; the
		// ngtoken and ngtoken id getters below behave the same way.
		return mApiSP.getString(GETNGTOKEN, DEFAULT_DOMAIN);
	}

	// ngtoken
	public void setNGToken(String ngToken) {
		mApiEditor.putString(NGTOKEN, ngToken).commit();
	}

	public String getNGToken() {
		return mApiSP.getString(NGTOKEN, DEFAULT_DOMAIN);
	}

	// ngtokenid
	public void setNGTokenId(String ngTokenId) {
		mApiEditor.putString(NGTOKENID, ngTokenId).commit();
	}

	public String getNGTokenId() {
		return mApiSP.getString(NGTOKENID, DEFAULT_DOMAIN);
	}

	//用户vip等级
	public int getUserVip() {
		return mSP.getInt(VIP, 0);
	}

	public void setUserVip(int vip) {
		mEditor.putInt(VIP, vip).commit();
	}

	// 用户vip有效期开始时间
	public String getUserVipStart() {
		return mSP.getString(VIP_START, null);
	}

	public void setUserVipStart(String vipStart) {
		mEditor.putString(VIP_START, vipStart).commit();
	}

	// 用户vip有效期结束时间
	public String getUserVipEnd() {
		return mSP.getString(VIP_END, null);
	}

	public void setUserVipEnd(String vipEnd) {
		mEditor.putString(VIP_END, vipEnd).commit();
	}

	// 热搜词
	public String getSearchKeywords() {
		return mSP.getString(KEYWORDS, null);
	}

	public void setSearchKeywords(String keywords) {
		mEditor.putString(KEYWORDS, keywords).commit();
	}


	// 接口域名
	public String getApiDomain() {
		return mApiSP.getString(API_DOMAIN, DEFAULT_DOMAIN);
	}

	// apidomain
	public void setApiDomain(String apiDomain) {
		mApiEditor.putString(API_DOMAIN, apiDomain).commit();
	}

	// 播放域名
	public String getApiPlay() {
		return mApiSP.getString(API_PLAY, DEFAULT_DOMAIN);
	}

	// apiplay
	public void setApiPlay(String api_play) {
		mApiEditor.putString(API_PLAY, api_play).commit();
	}

	// 下载任务数量
	public int getDownloadTaskNum() {
		// Stored under a literal key rather than a constant, and defaults to
		// ConstantConfig.MAX_DOWNLOADD_NUM when unset.
		return mSP.getInt("taskNum", ConstantConfig.MAX_DOWNLOADD_NUM);
	}

	public void setDownloadTaskNum(int taskNumMin) {
		mEditor.putInt("taskNum", taskNumMin).commit();
	}

	// 广告url
	public String getAdUrl() {
		// Returns an empty string both when the URL was never set and after clearAdUrl, so testing
		// for emptiness covers both cases.
		return mApiSP.getString(AD_URL, "");
	}

	public void setAdUrl(String adUrl) {
		mApiEditor.putString(AD_URL, adUrl).commit();
	}

	public void clearAdUrl() {
		// Writes an empty string instead of removing the key, so getAdUrl cannot tell the two
		// states apart.
		mApiEditor.putString(AD_URL, "").commit();
	}

	// 获取配置
	public void setMyConfig(String appConfig) {
		mEditor.putString(APP_CONFIG, appConfig).commit();
	}

	public String getMyConfig() {
		return mSP.getString(APP_CONFIG, "");
	}

	// quick 标记
	public void setIsQuick(boolean isQuick) {
		mEditor.putBoolean(QUICK, isQuick).commit();
	}

	/**
	 * The boxed return types here and in the ad getters come from autoboxing a primitive read, so
	 * the value is never null; it defaults to false or zero.
	 */
	public Boolean getisQuick() {
		return mSP.getBoolean(QUICK, false);
	}

	// splashAdTime
	public void setSplashAdTime(long splashAdTime) {
		mEditor.putLong(SPLASH_AD_TIME, splashAdTime).commit();
	}

	public Long getSplashAdTime() {
		return mSP.getLong(SPLASH_AD_TIME, 0);
	}

	// videoAdTime
	public void setVideoAdTime(long videoAdTime) {
		mEditor.putLong(VIDEO_AD_TIME, videoAdTime).commit();
	}

	public Long getVideoAdTime() {
		return mSP.getLong(VIDEO_AD_TIME, 0);
	}

	// videoAdnumber
	public void setVideoAdNumber(int videoAdNumber) {
		mEditor.putInt(VIDEO_AD_NUMBER, videoAdNumber).commit();
	}

	public Integer getVideoAdNumber() {
		return mSP.getInt(VIDEO_AD_NUMBER, 0);
	}

	// version
	public int getGetVersionCode() {
		// The version code lives in the API file, so it survives clearAll; 0 means none has been
		// saved.
		return mApiSP.getInt(APP_VERSION, 0);
	}

	public void setVersionCode(int version) {
		mApiEditor.putInt(APP_VERSION, version).commit();
	}

}
