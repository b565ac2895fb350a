/*
 * One page of category results. last tells whether this page ends the list, and items holds
 * VideoItem cards carrying HomeMovie's fields.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 分类影片分页结果。 */
public class CategoryVideoList {
    private boolean last;
    private List<VideoItem> items;

    public boolean isLast() { return last; }
    public List<VideoItem> getItems() { return items; }

    /** 分类列表中的一部影片，字段同 HomeMovie。 */
    public static class VideoItem extends HomeMovie {
    }
}
