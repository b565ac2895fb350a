/*
 * List of HomeMovie cards offered alongside a video detail.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 影片详情页的相关推荐。 */
public class VideoDeitailSuggestResult {
    private List<HomeMovie> items;

    public List<HomeMovie> getItems() { return items; }
}
