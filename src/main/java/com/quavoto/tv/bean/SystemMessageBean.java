/*
 * The title, content and creation time of one message, all strings and read-only.
 */
package com.quavoto.tv.bean;

/** 一条系统消息。 */
public class SystemMessageBean {
    private String title;
    private String content;
    private String createTime;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getCreateTime() { return createTime; }
}
