/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (the library is not served by any reachable
 * registry; see listener/VideoAllCallBack). One media at a time: it owns the current kernel (see
 * player/BasePlayerManager, which decodes nothing), the player view it reports to (listener), the
 * small-window player while a fullscreen copy plays (lastListener) and the player options. A player
 * that must play beside the others (the float window) owns a manager of its own, as GSY's
 * multi-player sample does.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.List;
import java.util.Map;

public class GSYVideoManager implements BasePlayerManager.Listener {
    /** Ids of the fullscreen copy and of the small window in the Activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int SMALL_ID = View.generateViewId();

    private static GSYVideoManager sInstance;
    private GSYVideoPlayer mListener, mLastListener;
    private List<VideoOptionModel> mOptionModelList;
    private BasePlayerManager mPlayer;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Leaves fullscreen if the Activity shows a fullscreen player; true if it did. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        View full = activity == null ? null : activity.findViewById(FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        } else {
            View frame = (View) full.getParent();
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        return true;
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public GSYVideoPlayer listener() {
        return mListener;
    }

    public void setListener(GSYVideoPlayer listener) {
        mListener = listener;
    }

    public GSYVideoPlayer lastListener() {
        return mLastListener;
    }

    public void setLastListener(GSYVideoPlayer lastListener) {
        mLastListener = lastListener;
    }

    /** The options the Ijk kernel reads; null until something sets them, as in GSY. */
    public List<VideoOptionModel> getOptionModelList() {
        return mOptionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        mOptionModelList = optionModelList;
    }

    /** Drops the current media and prepares the url with a new kernel of PlayerFactory's class. */
    public void prepare(String url, Map<String, String> headers, float speed, String overrideExtension) {
        releaseMediaPlayer();
        mPlayer = PlayerFactory.getPlayManager();
        mPlayer.prepare(url, headers, mOptionModelList, overrideExtension, speed, this);
    }

    public void releaseMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void seekTo(long time) {
        if (mPlayer != null) {
            mPlayer.seekTo(time);
        }
    }

    public void setSpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setSpeed(speed);
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public void onPrepared() {
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (mListener != null) {
            mListener.onError(what, extra);
        }
    }

    @Override
    public void onAutoCompletion() {
        if (mListener != null) {
            mListener.onAutoCompletion();
        }
    }
}
