/*
 * Shared movie card fields, read-only through getters and Serializable so a card can be passed as
 * a serialized extra. Several list beans subclass it without adding fields. Any change here
 * therefore reaches all of them.
 */
package com.quavoto.tv.bean;

import java.io.Serializable;

/** 影片卡片（首页、推荐、搜索、专辑列表共用）。 */
public class HomeMovie implements Serializable {
    private long videoId;
    private String title;
    private String imgUrl;
    private String updateText;
    private String actor;
    private String area;
    private String category;

    public long getVideoId() { return videoId; }
    public String getTitle() { return title; }
    public String getImgUrl() { return imgUrl; }
    public String getUpdateText() { return updateText; }
    public String getActor() { return actor; }
    public String getArea() { return area; }
    public String getCategory() { return category; }
}
