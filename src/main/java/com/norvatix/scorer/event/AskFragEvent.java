package com.norvatix.scorer.event;

/**
 * tag 是弹出确认框时用的 tag（"resetFrag" 计分板清零，"resetCount" 计数器清零），收到的页面据此只处理自己的
 */
public class AskFragEvent {
    public final String tag;

    public AskFragEvent(String tag) {
        this.tag = tag;
    }
}
