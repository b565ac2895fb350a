/*
 * Immutable comment record, built in a single constructor call and Serializable so it can be
 * passed between screens.
 */
package com.quavoto.tv.bean;

import java.io.Serializable;

/** 一条影片评论：编号、头像、昵称、时间、内容、点赞数。 */
public class VideoDetailComment implements Serializable {
    private final int id;
    private final String headImg;
    private final String name;
    private final String time;
    private final String content;
    private final int likeNum;

    /**
     * The argument order is id, avatar, name, time, content, likes. The four string parameters are
     * easy to swap by mistake, because the compiler cannot tell them apart.
     */
    public VideoDetailComment(int id, String headImg, String name, String time, String content, int likeNum) {
        this.id = id;
        this.headImg = headImg;
        this.name = name;
        this.time = time;
        this.content = content;
        this.likeNum = likeNum;
    }

    public String getHeadImg() { return headImg; }
    public String getName() { return name; }
    public String getTime() { return time; }
    public String getContent() { return content; }
    public int getLikeNum() { return likeNum; }
}
