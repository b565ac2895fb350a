/*
 * Two strings for one date entry, both kept exactly as received.
 */
package com.quavoto.tv.bean;

/** 日期条目：date 形如 yyyy-MM-dd，week 为星期。 */
public class MainMovieDate {
    private String date;
    private String week;

    public String getDate() { return date; }
    public String getWeek() { return week; }
}
