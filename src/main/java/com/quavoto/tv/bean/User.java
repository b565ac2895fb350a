/*
 * User profile read from data, with getters only: ids and names as strings, coin as a long,
 * balance as a float, and vip as an int with its start and end kept as strings.
 */
package com.quavoto.tv.bean;

/** 用户信息（AppUtil.saveUserInfo 写入本地）。 */
public class User {
    private String userId;
    private String username;
    private String avatar;
    private String inviteCode;
    /**
     * A long here, while coin amounts in the other beans shown are ints.
     */
    private long coin;
    private float balance;
    private String phone;
    private String token;
    private String introduction;
    private int vip;
    private String vipStart;
    private String vipEnd;
    /** 0 未设置，1 男，2 女 */
    private int sex;

    public String getUserId() { return userId; }
    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getInviteCode() { return inviteCode; }
    public long getCoin() { return coin; }
    public float getBalance() { return balance; }
    public String getPhone() { return phone; }
    public String getToken() { return token; }
    public String getIntroduction() { return introduction; }
    public int getVip() { return vip; }
    public String getVipStart() { return vipStart; }
    public String getVipEnd() { return vipEnd; }
    public int getSex() { return sex; }
}
