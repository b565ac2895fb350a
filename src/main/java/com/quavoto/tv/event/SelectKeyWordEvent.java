/*
 * Event holding the chosen keyword, fixed at construction and passed through unchanged.
 */
package com.quavoto.tv.event;

/**
 * 点了一个搜索历史标签：带着这个关键词去搜索。
 */
public class SelectKeyWordEvent {
    private final String keyword;

    public SelectKeyWordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
