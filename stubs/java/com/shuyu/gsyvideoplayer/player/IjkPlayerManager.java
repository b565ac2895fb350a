/*
 * Stand-in for GSYVideoPlayer's Ijk kernel (the library and ijkplayer are not served by any
 * reachable registry; see listener/VideoAllCallBack). No decoding: see BasePlayerManager. Like
 * ijkplayer it sends the "user_agent" player option as the User-Agent of its requests and tells a
 * playlist from other media by its content.
 */
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IjkPlayerManager extends BasePlayerManager {

    @Override
    protected Map<String, String> requestHeaders(Map<String, String> headers, List<VideoOptionModel> options) {
        Map<String, String> all = new HashMap<>(headers);
        if (options != null) {
            for (VideoOptionModel option : options) {
                if ("user_agent".equals(option.getName())) {
                    all.put("User-Agent", option.getValueString());
                }
            }
        }
        return all;
    }
}
