/*
 * Write-only request holder: four string fields set through setters, with no getters. The values
 * can only be reached by reading the fields directly, for example through reflection-based
 * serialization.
 */
package com.quavoto.tv.bean;

/** 交给 Flutter "sign" 的播放请求：集序号、播放地址、片源 id、影片 id。 */
public class SendToFlutterBean {
    private String index;
    private String url;
    private String sid;
    private String videoId;

    public void setIndex(String index) { this.index = index; }
    public void setUrl(String url) { this.url = url; }
    public void setSid(String sid) { this.sid = sid; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
}
