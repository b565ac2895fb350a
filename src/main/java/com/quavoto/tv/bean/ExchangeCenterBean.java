/*
 * One exchange offer: a service id, a title, a description and its coin price as an int.
 */
package com.quavoto.tv.bean;

/** 兑换中心的一项服务：用 coin 个金币兑换。 */
public class ExchangeCenterBean {
    private int serviceId;
    private String title;
    private int coin;
    private String desc;

    public int getServiceId() { return serviceId; }
    public String getTitle() { return title; }
    public int getCoin() { return coin; }
    public String getDesc() { return desc; }
}
