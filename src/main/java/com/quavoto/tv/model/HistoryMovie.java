package com.quavoto.tv.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * 一条观看历史：每个视频一条，记着最后看的是第几集（从 0 数）、哪个播放源、哪个地址，以及看到的位置和总时长（毫秒）。
 */
@Entity
public class HistoryMovie {
    @Id(autoincrement = true)
    private Long id;
    private String videoId;
    private String title;
    private String imgUrl;
    /** 最后观看的时间，DateUtil.getFormatTime 的格式，按它排新旧 */
    private String viewTime;
    private String userId;
    private int lastViewJi;
    private String lastPlayUrl;
    private int source;
    private long lastViewTime;
    private long totalTime;
    @Generated(hash = 1423761236)
    public HistoryMovie(Long id, String videoId, String title, String imgUrl,
            String viewTime, String userId, int lastViewJi, String lastPlayUrl,
            int source, long lastViewTime, long totalTime) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.imgUrl = imgUrl;
        this.viewTime = viewTime;
        this.userId = userId;
        this.lastViewJi = lastViewJi;
        this.lastPlayUrl = lastPlayUrl;
        this.source = source;
        this.lastViewTime = lastViewTime;
        this.totalTime = totalTime;
    }
    @Generated(hash = 2001972469)
    public HistoryMovie() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getVideoId() {
        return this.videoId;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getImgUrl() {
        return this.imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getViewTime() {
        return this.viewTime;
    }
    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public int getLastViewJi() {
        return this.lastViewJi;
    }
    public void setLastViewJi(int lastViewJi) {
        this.lastViewJi = lastViewJi;
    }
    public String getLastPlayUrl() {
        return this.lastPlayUrl;
    }
    public void setLastPlayUrl(String lastPlayUrl) {
        this.lastPlayUrl = lastPlayUrl;
    }
    public int getSource() {
        return this.source;
    }
    public void setSource(int source) {
        this.source = source;
    }
    public long getLastViewTime() {
        return this.lastViewTime;
    }
    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }
    public long getTotalTime() {
        return this.totalTime;
    }
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
