/*
 * Update check reply: an int force flag, version text, content text and a url. It is Serializable
 * so it can be passed between components as an extra.
 */
package com.quavoto.tv.bean;

import java.io.Serializable;

/** 版本检查结果：force 为 1 时弹出升级对话框。 */
public class UpgradeData implements Serializable {
    private int force;
    private String version;
    private String content;
    private String url;

    public int getForce() { return force; }
    public String getVersion() { return version; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
}
