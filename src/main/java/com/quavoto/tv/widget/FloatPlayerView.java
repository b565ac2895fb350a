/*
 * Builds the floating mini player. The constructor sets up a player with its own manager, adds a
 * close button and wires the back button, then starts playback from the saved position at the
 * given speed. Both buttons first run saveProgress, which updates the HistoryMovie and persists it
 * on a new thread, and then tear the window down with FloatWindow.destroy. Detaching the view from
 * its window pauses playback.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavoto.tv.model.HistoryMovie;
import com.quavoto.tv.model.MovieService;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.floatUtil.FloatWindow;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

/**
 * 小窗播放：详情页点小窗按钮后，它接着从 movie 记下的进度、以原来的倍速播放这一集（url、请求头同详情页），
 * 由 FloatWindow 放在悬浮层里，详情页随即关闭。
 * 它用自己的播放管理器，详情页关闭时的暂停、释放不影响它。
 * 小窗隐藏时（应用退到后台）暂停。右上角的关闭：记下进度后关掉小窗；左上角的返回：记下进度，关掉小窗并重新打开这部视频的详情页（详情页从观看历史接着播）。
 */
public class FloatPlayerView extends FrameLayout {
    private final FloatVideo player;
    private final HistoryMovie movie;

    public FloatPlayerView(Context context, final HistoryMovie movie, Map<String, String> headers, String url, float speed) {
        // The view is built on the application context rather than the context passed in, so its
        // context is not the calling activity.
        super(context.getApplicationContext());
        this.movie = movie;
        player = new FloatVideo(getContext());
        // Copies the global manager's option list into this player's private manager, so the mini
        // player runs with the same player options.
        player.getGSYVideoManager().setOptionModelList(GSYVideoManager.instance().getOptionModelList());
        // Disables the player's touch gestures on the video surface.
        player.setIsTouchWiget(false);
        player.getFullscreenButton().setVisibility(GONE);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView close = new ImageView(getContext());
        // This is 36dp in pixels, for example 108 px at density 3. The padding is one sixth of
        // that, 18 px, on each side.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        close.setPadding(size / 6, size / 6, size / 6, size / 6);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription("关闭小窗");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProgress();
                FloatWindow.destroy();
            }
        });
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        player.getBackButton().setContentDescription("返回详情");
        player.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProgress();
                FloatWindow.destroy();
                // Uses the video id kept in movie. The mini window is already destroyed when the
                // details screen is started.
                IntentManager.start2VideoDetailActivity(getContext(), movie.getVideoId());
            }
        });

        player.setUp(url, false, null, headers, movie.getTitle());
        // Resumes from the position stored in movie, which saveProgress keeps up to date.
        player.setSeekOnStart(movie.getLastViewTime());
        player.setSpeed(speed);
        player.startPlayLogic();
    }

    /** 把小窗里播到的位置写回观看历史（后台线程写库） */
    private void saveProgress() {
        long position = player.getCurrentPositionWhenPlaying();
        // A non-positive position means nothing has played yet, so the stored history is left
        // alone instead of being overwritten with zero.
        if (position <= 0) {
            return;
        }
        movie.setLastViewTime(position);
        // The total time is replaced only when the player reports a positive duration.
        if (player.getDuration() > 0) {
            movie.setTotalTime(player.getDuration());
        }
        // The save runs off the UI thread, so this method returns before the write finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MovieService.getInstance().saveMovie(movie);
            }
        }).start();
    }

    /** 离开悬浮层（关闭、被新小窗替换、应用退到后台）时暂停，回来后点播放继续 */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.onVideoPause();
    }

    /** 小窗里的播放器：标准播放器，带一个只属于它的播放管理器 */
    private static class FloatVideo extends StandardGSYVideoPlayer {
        private GSYVideoManager manager;

        FloatVideo(Context context) {
            super(context);
        }

        @Override
        public GSYVideoManager getGSYVideoManager() {
            // The manager is created on first request rather than in a field initializer. A call
            // made while the superclass constructor is still running therefore still gets a
            // manager.
            if (manager == null) {
                manager = new GSYVideoManager();
            }
            return manager;
        }
    }
}
