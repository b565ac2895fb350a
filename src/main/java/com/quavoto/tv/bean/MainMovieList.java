/*
 * The outer class holds no data of its own. MovieItem is the nested type that carries the image,
 * title and date strings.
 */
package com.quavoto.tv.bean;

/** 追剧列表。 */
public class MainMovieList {

    /** 追剧列表的一项。 */
    public static class MovieItem {
        private String imgurl;
        private String title;
        private String date;

        public String getImgurl() { return imgurl; }
        public String getTitle() { return title; }
        public String getDate() { return date; }
    }
}
