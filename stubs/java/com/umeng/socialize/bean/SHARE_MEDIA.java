/*
 * Stand-in for Umeng share (com.umeng.socialize), which no Maven registry here serves. Own code with
 * only the members the app calls. It does not talk to WeChat: a share is handed to the system share
 * sheet and the result of that hand-over is reported to the UMShareListener.
 */
package com.umeng.socialize.bean;

/** 分享平台 */
public enum SHARE_MEDIA {
    WEIXIN("微信好友"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** 分享面板上显示的名字 */
    public String getLabel() {
        return label;
    }
}
