/*
 * Serializable episode record that mixes fields read from data with client-side state changed
 * through setters. Each setter stores its value as given and checks nothing.
 */
package com.quavoto.tv.bean;

import java.io.Serializable;

/**
 * 一集：服务器给出 title、episode、playUrl、source、baseHost；
 * selected（正在播放）、download（已加入下载）、downloadUrl、downloadProgress、videoId、ngVideoId 为客户端状态。
 */
public class VideoDetailPlay implements Serializable {
    private String title;
    private int episode;
    private String playUrl;
    private int source;
    private String baseHost;
    /**
     * selected and download are int flags that are 0 until set. Nothing in this class limits them
     * to 0 or 1.
     */
    private int selected;
    private int download;
    private String downloadUrl;
    /**
     * downloadProgress is stored as given, with no range check, so callers decide its scale.
     */
    private int downloadProgress;
    /**
     * videoId and ngVideoId live on the episode itself and are both 0 until their setters run.
     */
    private long videoId;
    private long ngVideoId;

    public String getTitle() { return title; }
    public int getEpisode() { return episode; }
    public String getPlayUrl() { return playUrl; }
    public int getSource() { return source; }
    public String getBaseHost() { return baseHost; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public int getDownload() { return download; }
    public void setDownload(int download) { this.download = download; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public int getDownloadProgress() { return downloadProgress; }
    public void setDownloadProgress(int downloadProgress) { this.downloadProgress = downloadProgress; }
    public long getVideoId() { return videoId; }
    public void setVideoId(long videoId) { this.videoId = videoId; }
    public long getNgVideoId() { return ngVideoId; }
    public void setNgVideoId(long ngVideoId) { this.ngVideoId = ngVideoId; }
}
