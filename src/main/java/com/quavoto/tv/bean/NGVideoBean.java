/*
 * Holds a list of entries, each with two read-only string fields, board_720 and board_480.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** NG 片源的分集播放地址（按集顺序）。 */
public class NGVideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String board_720;
        private String board_480;

        public String getBoard_720() { return board_720; }
        public String getBoard_480() { return board_480; }
    }
}
