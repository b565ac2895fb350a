/*
 * Serializable video detail. Most fields come read-only from data, while three have setters for
 * client-side use. DownloadInfo holds this object, so every field here must stay serializable for
 * a download job to pass as an extra.
 */
package com.quavoto.tv.bean;

import java.io.Serializable;

/** 影片详情。playJson、downloadUrl、ngVideoId 由客户端在下载时填写。 */
public class VideoDetail implements Serializable {
    private long videoId;
    private String title;
    private String imgUrl;
    private int source;
    private String actor;
    private String introduction;
    private String type;
    private String area;
    private String year;
    private String category;
    private String director;
    private String updateText;
    /**
     * playJson and downloadUrl start out null and are filled only through their setters.
     */
    private String playJson;
    private String downloadUrl;
    /**
     * videoId and ngVideoId are the only long fields. ngVideoId stays 0 until setNgVideoId is
     * called.
     */
    private long ngVideoId;

    public long getVideoId() { return videoId; }
    public String getTitle() { return title; }
    public String getImgUrl() { return imgUrl; }
    public int getSource() { return source; }
    public String getActor() { return actor; }
    public String getIntroduction() { return introduction; }
    public String getType() { return type; }
    public String getArea() { return area; }
    public String getYear() { return year; }
    public String getCategory() { return category; }
    public String getDirector() { return director; }
    public String getUpdateText() { return updateText; }
    public String getPlayJson() { return playJson; }
    public void setPlayJson(String playJson) { this.playJson = playJson; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public long getNgVideoId() { return ngVideoId; }
    public void setNgVideoId(long ngVideoId) { this.ngVideoId = ngVideoId; }
}
