/*
 * Immutable pair of an option's index and its display name, both fixed in the constructor.
 */
package com.quavoto.tv.bean;

/** 播放器选项（倍速、画面比例、定时关闭）：序号和显示名。 */
public class Speed {
    private final int position;
    private final String name;

    public Speed(int position, String name) {
        this.position = position;
        this.name = name;
    }

    public int getPosition() { return position; }
    public String getName() { return name; }
}
