/*
 * One banner read from data, whose type field picks the action taken on tap. setType is the only
 * setter, so type is the only field the client can rewrite.
 */
package com.quavoto.tv.bean;

/** 横幅：type 0 打开影片 videoId，1 打开网页 url，2 用外部浏览器打开 url。 */
public class HomeBanner {
    private String title;
    private String img;
    private String url;
    private String videoId;
    private int type;

    public String getTitle() { return title; }
    public String getImg() { return img; }
    public String getUrl() { return url; }
    public String getVideoId() { return videoId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
