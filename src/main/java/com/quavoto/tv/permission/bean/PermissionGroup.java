/*
 * Immutable row for the permission dialog: an icon drawable resource id, plus a name and reason
 * that the dialog joins with a line break.
 */
package com.quavoto.tv.permission.bean;

/**
 * 权限说明弹窗里的一行：图标、权限名和为什么要它。
 */
public class PermissionGroup {

    private final int iconRes;
    private final String title;
    private final String desc;

    public PermissionGroup(int iconRes, String title, String desc) {
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
