/*
 * Search page row with public mutable fields: an int type and a hot keyword list that the hot
 * binder treats as possibly null.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 搜索页的一行：type 3 为热搜词列表 hots。 */
public class SearchHistoryHotBean {
    public int type;
    public List<HotResult> hots;

    /** 一个热搜词。 */
    public static class HotResult {
        private String keyword;

        public String getKeyword() { return keyword; }
    }
}
