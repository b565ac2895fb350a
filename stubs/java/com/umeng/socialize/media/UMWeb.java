/*
 * Stand-in for Umeng share (com.umeng.socialize), which no Maven registry here serves. Own code with
 * only the members the app calls. It does not talk to WeChat: a share is handed to the system share
 * sheet and the result of that hand-over is reported to the UMShareListener.
 */
package com.umeng.socialize.media;

/** 分享的网页链接：地址、标题、描述和缩略图 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
