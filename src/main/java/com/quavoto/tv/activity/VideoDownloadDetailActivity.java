/*
 * Plays a downloaded episode through the local proxy and, when online, loads suggestions for the
 * same title. onCreate reads the extras, builds the proxy address with playUrl and starts playback
 * at once. The lifecycle methods then pause, resume and finally release the player. Back presses
 * leave fullscreen before they close the page.
 */
package com.quavoto.tv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.R;
import com.quavoto.tv.adapter.VideoDownloadDetailRecommendMovieAdapter;
import com.quavoto.tv.bean.VideoDeitailSuggestResult;
import com.quavoto.tv.httprequest.HttpAPI;
import com.quavoto.tv.httprequest.HttpRequestCallBack;
import com.quavoto.tv.server.M3U8HttpServer;
import com.quavoto.tv.util.AppUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放一集已下载的视频（GSY 的标准播放器，可全屏）。extras：videoId、downloadPath（本地文件）、title、jishu（第几集，从 0 数）。
 * 本地文件经本机代理 M3U8HttpServer 播放（播放列表里的本地分片和密钥也改写成经代理的地址）。
 * 有网络时下面列出这部影片的相关推荐，点了打开详情页并关闭本页。
 */
public class VideoDownloadDetailActivity extends BaseActivity {
    private StandardGSYVideoPlayer videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_detail);
        // Falling back to an empty Bundle means the reads below give null strings and episode 0
        // instead of throwing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String videoId = extras.getString("videoId");
        String downloadPath = extras.getString("downloadPath");
        int jishu = extras.getInt("jishu");
        // jishu counts from 0, so jishu 2 is labelled 第3集.
        String title = extras.getString("title") + " 第" + (jishu + 1) + "集";
        ((TextView) findViewById(R.id.tv_name)).setText(title);

        videoplayer = findViewById(R.id.videoplayer);
        videoplayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fullscreen opens in a separate player window, which is why onBackPressed first
                // asks GSYVideoManager to leave it.
                videoplayer.startWindowFullscreen(VideoDownloadDetailActivity.this, false, true);
            }
        });
        // The false argument turns off the player's cache-while-playing mode for this URL.
        videoplayer.setUp(playUrl(downloadPath), false, title);
        videoplayer.startPlayLogic();

        // Suggestions need both a network connection and a video id; otherwise no request is made.
        if (AppUtil.isNetworkAvailable(this) && !TextUtils.isEmpty(videoId)) getSuggest(videoId);
    }

    /** 下载好的文件经本机代理 M3U8HttpServer（MainActivity 启动）的播放地址 */
    private String playUrl(String downloadPath) {
        // The host part is built from this device's IP and the proxy's port. It is used both as
        // the request target and as the localip parameter.
        String proxy = AppUtil.getLocalIpStr(this) + ":" + M3U8HttpServer.PORT;
        return proxy + "/mdzzng?localip=" + proxy + "&url=" + Uri.fromFile(new File(downloadPath)) + "&host=";
    }

    private void getSuggest(String videoId) {
        Map<String, String> map = new HashMap<>();
        map.put("videoId", videoId);
        map.put("ver", "1.2.0");
        map.put("platform", "android");
        HttpAPI.getInstance().get("gae/video/suggest", map, VideoDeitailSuggestResult.class, new HttpRequestCallBack<VideoDeitailSuggestResult>() {
            @Override
            public void onFailure(int httpStatus, String msg) {
            }

            @Override
            public void onSuccess(final VideoDeitailSuggestResult data, String msg) {
                // The callback may run off the main thread, so view changes are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A closed page, or a missing or empty list, leaves the recommend section
                        // untouched.
                        if (isFinishing() || data == null || data.getItems() == null || data.getItems().isEmpty()) return;
                        findViewById(R.id.tv_recommend).setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = findViewById(R.id.recycleView);
                        // Three suggestions per row.
                        recyclerView.setLayoutManager(new GridLayoutManager(VideoDownloadDetailActivity.this, 3));
                        recyclerView.setAdapter(new VideoDownloadDetailRecommendMovieAdapter(VideoDownloadDetailActivity.this, data.getItems()));
                    }
                });
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns early when the press only closed the fullscreen window.
        if (GSYVideoManager.backFromWindowFull(this)) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoplayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoplayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the players held by GSYVideoManager, not only this page's view, before the
        // activity is destroyed.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
