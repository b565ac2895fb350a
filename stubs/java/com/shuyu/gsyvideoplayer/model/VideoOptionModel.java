/*
 * Stand-in for GSYVideoPlayer's VideoOptionModel (the library is not served by any reachable
 * registry; see listener/VideoAllCallBack). A player option: category, name and value. The
 * stand-in's Ijk kernel reads the "user_agent" option as the User-Agent of its requests.
 */
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final String value;

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getValueString() {
        return value;
    }
}
