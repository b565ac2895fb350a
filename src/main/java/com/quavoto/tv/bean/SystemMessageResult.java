/*
 * One page of system messages, with last flagging the final page.
 */
package com.quavoto.tv.bean;

import java.util.List;

/** 系统消息分页结果。 */
public class SystemMessageResult {
    private boolean last;
    private List<SystemMessageBean> items;

    public boolean isLast() { return last; }
    public List<SystemMessageBean> getItems() { return items; }
}
