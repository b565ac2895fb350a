/*
 * Keeps user and app state in a private SharedPreferences file, read and written through typed
 * getters and setters on fixed keys. getInstance builds one shared instance under double-checked
 * locking and calls init before returning it, so the accessors can use mSP and mEditor without
 * null checks. Every setter writes through the one shared editor and commits at once, so a value
 * is on disk when the call returns.
 */
package com.norvatix.scorer.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvatix.scorer.App;

public class AppInfoSPManager {

    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mApiSP;
    private SharedPreferences.Editor mApiEditor;

    private static volatile AppInfoSPManager instance;
    private AppInfoSPManager() {}

    public static AppInfoSPManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (AppInfoSPManager.class) {
                if (instance == null) {
                    instance = new AppInfoSPManager();
                    instance.init();
                }
            }
        }
        return instance;
    }


    /**
     * Clears only the default_preferences file; whatever is stored in the api file is left as it
     * was.
     */
    public void clearAll() { // 清空所有数据
        mEditor.clear();
        mEditor.commit();
    }

    public void init() {
        // The two names are separate files with separate editors.
        mSP = App.getContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE);
        mApiSP = App.getContext().getSharedPreferences("default_preferences_api", Context.MODE_PRIVATE);
        mEditor = mSP.edit();
        mApiEditor = mApiSP.edit();
    }



    /**
     * Logged in means a non-empty userid; a missing key reads as "", so a fresh install reports
     * false.
     */
    public boolean isLogined() { // 是否已登录
        String userid = mSP.getString("userid","");
        return !TextUtils.isEmpty(userid);
    }


    public String getInviteCode(){ // 获取邀请码
        return mSP.getString("inviteCode","");
    }

    public void setInviteCode(String invite){ // 设置邀请码
        // commit() writes synchronously on the calling thread; its boolean result is dropped, so a
        // failed write goes unnoticed here.
        mEditor.putString("inviteCode",invite).commit();
    }


    public long getCoin() {
        return mSP.getLong("coin", 0L);
    }

    public void setCoin(long coin) {
        mEditor.putLong("coin", coin).commit();
    }


    public float getUserBalance(){ // 用户余额。
        return mSP.getFloat("balance",0);
    }
    public void setUserBalance(float balance){
        mEditor.putFloat("balance",balance).commit();
    }

    public int getUserVip(){ // vip
        return mSP.getInt("vip",0);
    }
    public void setUserVip(int vip){
        mEditor.putInt("vip",vip).commit();
    }

    public void setVideoAdNumber(int videoAdNumber) {
        mEditor.putInt("videoAdNumber", videoAdNumber).commit();
    }

    public Integer getVideoAdNumber() {
        return mSP.getInt("videoAdNumber", 0);
    }


    /**
     * The count is stored as a string, and the default is "0" rather than the empty string the
     * other string getters use.
     */
    public String getFreeNum() { // 获取免费数量
        return mSP.getString("freeNum","0");
    }

    public void setFreeNum(String freeNum) { // 设置免费数量
        mEditor.putString("freeNum",freeNum).commit();
    }


    public String getPunishContent() { // 获取处罚通知
        return mSP.getString("punishContent","");
    }

    public void setPunishContent(String content) { // 设置处罚通知
        mEditor.putString("punishContent",content).commit();
    }



    public void setFirstEnterApp(boolean isFrist) {//第一次进入
        mEditor.putBoolean("isFirstUse", isFrist).commit();
    }

    /**
     * Returns false when the key was never written, so "never set" cannot be told apart from an
     * explicit false.
     */
    public Boolean getFirstEnterApp() {
        return mSP.getBoolean("isFirstUse", false);
    }




    /**
     * Falls back to "08:00:00" until setDefaultTime has stored a value.
     */
    public String getDefaultTime() { // 获取默认时间
        return mSP.getString("defaultTime","08:00:00");
    }

    public void setDefaultTime(String time) { // 设置默认时间
        mEditor.putString("defaultTime",time).commit();
    }



    public int getRecHisAddCount() {
        return mSP.getInt("recHisAddCount", 0);
    }
    public void setRecHisAddCount(int count) {
        mEditor.putInt("recHisAddCount", count).commit();
    }

    public int getRecHisPlusCount() {
        return mSP.getInt("recHisPlusCount", 0);
    }
    public void setRecHisPlusCount(int count) {
        mEditor.putInt("recHisPlusCount", count).commit();
    }

}
