/*
 * Immutable pairing of a quality label with its stream address; neither value is checked for null
 * or empty.
 */
package com.quavoto.tv.player;

/**
 * 播放器的一个播放地址：清晰度名称（如“高清”）和地址。TomatoVideoPlayer 按 mSourcePosition 取其中一个播放。
 */
public class SwitchVideoModel {
    private final String name;
    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
