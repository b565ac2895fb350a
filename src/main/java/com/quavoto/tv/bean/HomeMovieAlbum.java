/*
 * Album row: an id, a title and a list of HomeMovie cards. NewExploreMovieAlbum reuses these
 * fields unchanged.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 影片专辑：标题和影片。 */
public class HomeMovieAlbum {
    private String albumId;
    private String albumTitle;
    private List<HomeMovie> videoList;

    public String getAlbumId() { return albumId; }
    public String getAlbumTitle() { return albumTitle; }
    public List<HomeMovie> getVideoList() { return videoList; }
}
