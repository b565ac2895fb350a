/*
 * Read-only result of a membership exchange: getters and no setters, so values come from whatever
 * fills the fields directly.
 */
package com.quavoto.tv.bean;

/** 兑换会员的结果：剩余金币、会员等级、起止日期。 */
public class VipBean {
    private int coin;
    private int vip;
    private String vipStart;
    private String vipEnd;

    public int getCoin() { return coin; }
    public int getVip() { return vip; }
    public String getVipStart() { return vipStart; }
    public String getVipEnd() { return vipEnd; }
}
