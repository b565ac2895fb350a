/*
 * Stand-in for GSYVideoPlayer's Exo2 kernel (gsyVideoPlayer-exo2 is not served by any reachable
 * registry; see com.shuyu.gsyvideoplayer.listener.VideoAllCallBack). No decoding: see
 * BasePlayerManager. Like ExoPlayer it sends only the given headers (no player options), and an
 * override extension "m3u8" makes it read the source as HLS, so other media then fail to prepare.
 */
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

import java.util.List;
import java.util.Map;

public class Exo2PlayerManager extends BasePlayerManager {

    @Override
    protected Map<String, String> requestHeaders(Map<String, String> headers, List<VideoOptionModel> options) {
        return headers;
    }

    @Override
    protected boolean hlsOnly(String overrideExtension) {
        return "m3u8".equalsIgnoreCase(overrideExtension);
    }
}
