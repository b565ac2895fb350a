/*
 * Carries the saved history entry to subscribers; the reference is fixed at construction and is
 * not checked for null.
 */
package com.quavoto.tv.event;

import com.quavoto.tv.model.HistoryMovie;

/**
 * 一条观看历史已保存（离开详情页时），观看历史列表据此刷新。
 */
public class RefreshHistoryEvent {
    private final HistoryMovie historyMovie;

    public RefreshHistoryEvent(HistoryMovie historyMovie) {
        this.historyMovie = historyMovie;
    }

    public HistoryMovie getHistoryMovie() {
        return historyMovie;
    }
}
