/*
 * Serializable bundle describing one download job: the video, the chosen episode, two positions,
 * two URLs, a key flag and optional request headers. Every field is final and set once in the
 * constructor, then read through getters.
 */
package com.quavoto.tv.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 交给 DownloadService 的一个下载任务（Intent extra "downloadInfo"）。 */
public class DownloadInfo implements Serializable {
    private final VideoDetail movie;
    private final VideoDetailPlay play;
    private final int selectDownloadPos;
    private final int position;
    private final String url;
    private final String realPlayUrl;
    private final int isKeyMovie;
    /**
     * Declared as HashMap rather than Map so the field's type is itself Serializable, which the
     * Map interface is not.
     */
    private final HashMap<String, String> headers;

    public DownloadInfo(VideoDetail movie, VideoDetailPlay play, int selectDownloadPos, int position, String url,
                        String realPlayUrl, int isKeyMovie, Map<String, String> headers) {
        this.movie = movie;
        this.play = play;
        this.selectDownloadPos = selectDownloadPos;
        this.position = position;
        this.url = url;
        this.realPlayUrl = realPlayUrl;
        this.isKeyMovie = isKeyMovie;
        // Copies the caller's headers into a new HashMap, so later changes to the caller's map do
        // not reach this job. A null argument stays null.
        this.headers = headers == null ? null : new HashMap<>(headers);
    }

    public VideoDetail getMovie() { return movie; }
    public VideoDetailPlay getPlay() { return play; }
    public int getSelectDownloadPos() { return selectDownloadPos; }
    public int getPosition() { return position; }
    public String getUrl() { return url; }
    public String getRealPlayUrl() { return realPlayUrl; }
    public int getIsKeyMovie() { return isKeyMovie; }
    public Map<String, String> getHeaders() { return headers; }
}
