/*
 * One page of explore albums, with last marking the final page.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 发现页专辑分页结果。 */
public class ExploreResult {
    private boolean last;
    private List<NewExploreMovieAlbum> items;

    public boolean isLast() { return last; }
    public List<NewExploreMovieAlbum> getItems() { return items; }
}
