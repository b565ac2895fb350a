package com.quavoto.tv.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 一部有下载任务的视频（每集的下载记录是 DownloadMoviePlay）。信息抄自 VideoDetail；playJson 是全部剧集的 JSON。
 */
@Entity
public class DownloadMovie {
    @Id(autoincrement = true)
    private Long id;
    private long videoId;
    private String title;
    private String type;
    private String area;
    private String year;
    private String category;
    private String introduction;
    private String director;
    private String actor;
    private String imgUrl;
    private String updateText;
    private String userId;
    private String playJson;
    private String downloadUrl;
    @Generated(hash = 1729364943)
    public DownloadMovie(Long id, long videoId, String title, String type,
            String area, String year, String category, String introduction,
            String director, String actor, String imgUrl, String updateText,
            String userId, String playJson, String downloadUrl) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.type = type;
        this.area = area;
        this.year = year;
        this.category = category;
        this.introduction = introduction;
        this.director = director;
        this.actor = actor;
        this.imgUrl = imgUrl;
        this.updateText = updateText;
        this.userId = userId;
        this.playJson = playJson;
        this.downloadUrl = downloadUrl;
    }
    @Generated(hash = 205241535)
    public DownloadMovie() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getVideoId() {
        return this.videoId;
    }
    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getType() {
        return this.type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getArea() {
        return this.area;
    }
    public void setArea(String area) {
        this.area = area;
    }
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getCategory() {
        return this.category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getIntroduction() {
        return this.introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public String getDirector() {
        return this.director;
    }
    public void setDirector(String director) {
        this.director = director;
    }
    public String getActor() {
        return this.actor;
    }
    public void setActor(String actor) {
        this.actor = actor;
    }
    public String getImgUrl() {
        return this.imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getUpdateText() {
        return this.updateText;
    }
    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getPlayJson() {
        return this.playJson;
    }
    public void setPlayJson(String playJson) {
        this.playJson = playJson;
    }
    public String getDownloadUrl() {
        return this.downloadUrl;
    }
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
