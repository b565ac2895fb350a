/*
 * Album detail payload: a title plus a list of VideoListBean, a subclass that adds nothing to
 * HomeMovie but gives the list its own element type.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 专辑详情：标题和影片列表。 */
public class AlbumMovieListBean {
    private String albumTitle;
    private List<VideoListBean> videoList;

    public String getAlbumTitle() { return albumTitle; }
    public List<VideoListBean> getVideoList() { return videoList; }

    /** 专辑里的一部影片，字段同 HomeMovie。 */
    public static class VideoListBean extends HomeMovie {
    }
}
