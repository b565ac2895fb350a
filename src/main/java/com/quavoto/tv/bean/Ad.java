/*
 * Read-only holder for one ad: an id, a numeric type, an image address and a target address.
 */
package com.quavoto.tv.bean;

/** 广告：adType 0 为图片广告，点击打开 adUrl 并上报 id。 */
public class Ad {
    private long id;
    private int adType;
    private String adImgUrl;
    private String adUrl;

    public long getId() { return id; }
    public int getAdType() { return adType; }
    public String getAdImgUrl() { return adImgUrl; }
    public String getAdUrl() { return adUrl; }
}
