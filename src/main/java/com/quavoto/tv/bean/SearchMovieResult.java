/*
 * One page of search result cards, with a flag for the last page.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 搜索结果分页。 */
public class SearchMovieResult {
    private boolean last;
    private List<HomeMovie> items;

    public boolean isLast() { return last; }
    public List<HomeMovie> getItems() { return items; }
}
