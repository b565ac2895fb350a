/*
 * Holder for one episode button; selected is the only field with a setter.
 */
package com.quavoto.tv.bean;

/** 一集（旧版选集按钮）：标题和是否选中（1 = 选中）。 */
public class VideoPlay {
    private String title;
    private int selected;

    public String getTitle() { return title; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
