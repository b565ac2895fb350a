/*
 * One invite record. date is a long timestamp rather than text, so callers format it themselves.
 */
package com.quavoto.tv.bean;

/** 邀请记录：被邀请人头像、昵称、邀请时间（毫秒）。 */
public class InviteListBean {
    private String imgurl;
    private String name;
    private long date;

    public String getImgurl() { return imgurl; }
    public String getName() { return name; }
    public long getDate() { return date; }
}
