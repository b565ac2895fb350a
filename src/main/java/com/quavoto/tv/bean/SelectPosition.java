/*
 * Public mutable pair. The constructor sets only position, so isKeyMovie stays 0 until it is
 * assigned.
 */
package com.quavoto.tv.bean;

/** 正在解析下载地址的一集：集序号，以及 m3u8 是否带密钥（1 = 带）。 */
public class SelectPosition {
    public int position;
    public int isKeyMovie;

    public SelectPosition(int position) {
        this.position = position;
    }
}
