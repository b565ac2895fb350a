/*
 * Home notice list. items holds Notice entries, and each entry carries only a content string.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 首页通知列表。 */
public class HomeIndexNoticeResult {
    private List<Notice> items;

    public List<Notice> getItems() { return items; }

    /** 一条通知。 */
    public static class Notice {
        private String content;

        public String getContent() { return content; }
    }
}
