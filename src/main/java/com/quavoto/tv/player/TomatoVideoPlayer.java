/*
 * Extends the GSY standard player with its own layout, on-screen controls and a pre-roll ad gate
 * in front of playback. Some buttons act on the player directly (15-second seeks, rotation,
 * mirroring); others pass the click to the OnShareClickListener, which the host must set before
 * those buttons are tapped. startAd uses app config and stored counters to choose one of three
 * paths: start at once, show a fetched image ad with a countdown, or show a full-screen
 * third-party ad. startPlayLogic arms a ten-second timeout that reports a source error unless
 * onPrepared, the playing UI or onError cancels it first. startWindowFullscreen and
 * resolveNormalVideoShow copy speed, ratio, mirror, source and flag state between the inline
 * player and its full-screen copy.
 */
package com.quavoto.tv.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.gson.JsonElement;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.quavoto.tv.App;
import com.quavoto.tv.R;
import com.quavoto.tv.activity.BaseActivity;
import com.quavoto.tv.bean.Ad;
import com.quavoto.tv.fragment.dialog.SleepDialog;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.httprequest.HttpApiServiceProvider;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.MyLog;
import com.quavoto.tv.util.RxUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Used both as the inline player and as the full-screen copy the base class creates;
 * getCurrentPlayer returns whichever instance is currently attached to the activity's content
 * view.
 */
public class TomatoVideoPlayer extends StandardGSYVideoPlayer {

    private ImageView mTv;
    private ImageView ivNext;
    private ImageView ivStartBottom;
    private TextView tvRatio;
    private TextView tvSpeed;
    private TextView tvSelectVideo;
    private OnShareClickListener onShareClickListener;
    private LinearLayout llBottomControl;
    private TextView toastThreeSpeedTv;
    private TextView toastOtherSpeedTv;
    private LinearLayout toastOtherSpeedLayout;
    private GifImageView toastOtherSpeedIv;
    private TextView mMoreScale;
    private TextView mSwitchSize;
    private TextView mChangeRotate;
    private TextView mChangeTransform;
    private AlertDialog.Builder builder;
    protected Handler mainThreadHandler;
    private AlertDialog alertDialog;
    /**
     * Playable sources, replaced by every setUp overload. mSourcePosition picks the entry; here it
     * starts at 0 and is only ever copied between instances, so the first entry is the one played.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    /**
     * Aspect-ratio index from 0 to 4, turned into a label and a GSYVideoType show type by
     * resolveTypeUI; it is also passed to the host when the ratio button is tapped.
     */
    private int mType = 0;
    /**
     * Mirror mode applied by resolveTransform: 0 none, 1 left-right flip, 2 top-bottom flip. The
     * change_transform button cycles it 0, 1, 2, 0.
     */
    private int mTransformSize = 0;
    private int mSourcePosition = 0;
    /**
     * Text that resolveTypeUI writes on the switchSize button.
     */
    private String mTypeText = "标准";
    private FrameLayout layoutPlayAd;
    private TextView tvJump;
    private ImageView ivAdPlay;
    /**
     * Image ad cached after the first successful fetch, so later countdowns reuse it without a
     * network request.
     */
    private Ad playAd;
    /**
     * Index into the table in setSpeed; the default 2 is the 1.0x entry. It is sent to the host
     * when the speed button is tapped.
     */
    int currentSpeedIndex = 2;
    /**
     * Rate the user chose. A long press plays at 3x without changing this field, so releasing the
     * press can restore it.
     */
    float speed = 1f;
    /**
     * While true, showWifiDialog asks before playing; confirming sets it false and later calls
     * start at once. Cancelling leaves it true, so the question comes back next time.
     */
    private boolean isFirstWifi = true;
    private int ratioPosition = 0;
    private ImageView ivSleep;
    private ImageView ivFloat;
    /**
     * Set by setRatio; the layout itself is driven by mType.
     */
    int currentRatioIndex = 0;
    private ImageView ivFastForard;

    @Override
    public int getLayoutId() {
        return R.layout.tomato_video;
    }

    public TomatoVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);

    }

    public TomatoVideoPlayer(Context context) {
        super(context);
    }

    private ImageView ivFastRewind;

    public TomatoVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initView runs after super.init so that the views of the layout from getLayoutId can be found
     * by id.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    private SleepDialog sleepDialog;

    private RelativeLayout rlAd;

    private RelativeLayout rlCpAd;

    private boolean isPlayAd = false;
    /**
     * When set through setMySleep, the next automatic completion shows the sleep dialog instead of
     * moving to the next episode, and is then cleared.
     */
    private boolean isSleep = false;


    /**
     * Makes the first startAd call that gets past the cooldown show an ad even when the config's
     * switch flag is not 1.
     */
    private boolean isFirstAd = true;
    private boolean isDestroy = false;

    public void setIsDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The no-argument Handler binds to the thread that builds the view, the UI thread, so the
        // timeout runnable also runs there.
        mainThreadHandler = new Handler();
        toastThreeSpeedTv = findViewById(R.id.toast_three_speed_tv);
        toastOtherSpeedTv = findViewById(R.id.toast_other_speed_tv);
        toastOtherSpeedLayout = findViewById(R.id.toast_other_speed_ll);
        toastOtherSpeedIv = findViewById(R.id.toast_other_speed_iv);
        mMoreScale = findViewById(R.id.moreScale);
        mSwitchSize = findViewById(R.id.switchSize);
        mChangeRotate = findViewById(R.id.change_rotate);
        mChangeTransform = findViewById(R.id.change_transform);
        mTv = findViewById(R.id.tv);
        ivNext = findViewById(R.id.next);
        tvSelectVideo = findViewById(R.id.tv_select);
        tvRatio = findViewById(R.id.tv_ratio);
        tvSpeed = findViewById(R.id.tv_speed);
        llBottomControl = findViewById(R.id.ll_bottom_control);
        ivStartBottom = findViewById(R.id.start_bottom);
        ivFastForard = findViewById(R.id.iv_video_fast_forward);
        ivFastRewind = findViewById(R.id.iv_video_fast_rewind);
        // Sets the extension the base player hands to its media layer, so sources are treated as
        // m3u8 whatever their URL ends with.
        mOverrideExtension = "m3u8";
        ivStartBottom = findViewById(R.id.start_bottom);
        layoutPlayAd = findViewById(R.id.layout_play_ad);
        tvJump = findViewById(R.id.tv_jump);
        ivAdPlay = findViewById(R.id.iv_play_ad);
        ivSleep = findViewById(R.id.sleep);
        ivFloat = findViewById(R.id.iv_float);
        rlCpAd = findViewById(R.id.rl_cpad);
        rlAd = findViewById(R.id.rl_ad);
        // This listener and several below call onShareClickListener without a null check, so the
        // host has to call setShareClickListener before these buttons can be tapped.
        ivFloat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onWindowClick();
            }
        });
        ivSleep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onSleep();
            }
        });
        ivStartBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartButton.performClick();
            }
        });

        // Moves 15 s forward and stops just short of the end. Example: duration 100000 ms,
        // position 90000: 105000 is not below the duration, so it seeks to 99999. mCurrentPosition
        // is updated as well, so the base class resumes from the new point.
        ivFastForard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //快进15s
                long duration = getDuration();
                long currentPosition = getCurrentPositionWhenPlaying();
                currentPosition += 15000;
                if (duration > currentPosition) {
                    seekTo(currentPosition);
                    mCurrentPosition = currentPosition;
                } else {
                    seekTo(duration - 1);
                    mCurrentPosition = duration - 1;
                }
            }
        });
        // Moves 15 s back and stops at 1 ms rather than 0. Example: position 10000 gives -5000,
        // which is not above 0, so it seeks to 1.
        ivFastRewind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentPosition = getCurrentPositionWhenPlaying();
                currentPosition -= 15000;
                if (currentPosition > 0) {
                    seekTo(currentPosition);
                    mCurrentPosition = currentPosition;
                }else{
                    seekTo(1);
                    mCurrentPosition = 1;
                }
            }
        });

        ivStartBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartButton.performClick();
            }
        });
        // Passes the current ratio index to the host, which can then apply a choice through
        // setRatio.
        tvRatio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onRatioClick(mType);


            }
        });
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onNextMovie();
            }
        });
        // Passes the current speed index to the host, which can then apply a choice through
        // setSpeed.
        tvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onSpeedClick(currentSpeedIndex);
            }
        });
        tvSelectVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TomatoVideoPlayer", "select episode clicked");
                if (onShareClickListener != null) {
                    onShareClickListener.onSelectPlayClick();
                }
            }
        });

        mTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null) {
                    onShareClickListener.onScreenTv();
                }

            }
        });

        mSwitchSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchDialog();
            }
        });

        // Ignored before the first play. Otherwise it turns the texture view 90° at a time from
        // the base rotation mRotate and wraps back after the third turn. With mRotate 0 the angles
        // go 0, 90, 180, 270, 0.
        mChangeRotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mHadPlay) {
                    return;
                }
                if (mTextureView.getRotation() - mRotate == 270) {
                    mTextureView.setRotation(mRotate);
                    mTextureView.requestLayout();
                } else {
                    mTextureView.setRotation(mTextureView.getRotation() + 90);
                    mTextureView.requestLayout();
                }

            }
        });

        // Ignored before the first play. Otherwise it moves the mirror mode to the next of its
        // three values and reapplies the matrix.
        mChangeTransform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mHadPlay) {
                    return;
                }
                if (mTransformSize == 0) {
                    mTransformSize = 1;
                } else if (mTransformSize == 1) {
                    mTransformSize = 2;
                } else if (mTransformSize == 2) {
                    mTransformSize = 0;
                }
                resolveTransform();

            }
        });

        // Skip button: stops the countdown, hides the ad overlay and starts playback at once.
        // recLen is zeroed so a tick already queued cannot count on.
        tvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                layoutPlayAd.setVisibility(GONE);
                recLen = 0;
                getStartButton().performClick();
            }
        });

        // Only an ad with a URL reacts to a click. The click opens the URL, reports the click and
        // stops the countdown. Unlike the skip button, it does not click the start button.
        layoutPlayAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playAd != null && !TextUtils.isEmpty(playAd.getAdUrl())) {
                    IntentManager.start2OuterWebviewActivity(playAd.getAdUrl());
                    //广告点击统计
                    adClick(playAd.getId(), playAd.getAdType());
                    recLen = 0;
                    timer.cancel();
                    task.cancel();
                    layoutPlayAd.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * When the view comes back while playback is not running, it presses start and hides the rl_ad
     * overlay before the base resume logic runs.
     */
    @Override
    public void onVideoResume() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            getStartButton().performClick();
            dismissCpAp();
        }
        super.onVideoResume();
    }

    @Override
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        super.setVideoAllCallBack(videoAllCallBack);
    }

    /**
     * Sets the label from the index right away. resolveTypeUI then applies the show type, but only
     * after the first play.
     */
    public void setRatio(int ratioPosition) {
        currentRatioIndex = ratioPosition;
        tvRatio.setText(getRatioFromIndex(ratioPosition));
        mType = ratioPosition;
        resolveTypeUI();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    /**
     * Replaces the base class's mobile-network prompt. With no network at all it calls
     * startPlayLogic without asking. The dialog is built once and reused; confirming starts
     * playback and turns the prompt off for later calls.
     */
    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        if (isFirstWifi) {
            if (alertDialog == null) {
                builder = new AlertDialog.Builder(getActivityContext());
                builder.setMessage(getResources().getString(R.string.tips_not_wifi));

                builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startPlayLogic();
                        isFirstWifi = false;
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        isFirstWifi = true;
                    }
                });
                alertDialog = builder.create();
                // If show throws, for example because the window is gone, the error is only
                // printed and playback is not started.
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            startPlayLogic();
        }
    }

    /**
     * Width and height are swapped in landscape so the gesture is scaled to the screen as it is
     * currently held. Both stay 0 when there is no activity context.
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int curWidth = 0;
        int curHeight = 0;
        if (getActivityContext() != null) {
            curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
            curHeight = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenWidth : mScreenHeight;
        }

        if (mChangePosition) {
            int totalTimeDuration = getDuration();
            // Seek gesture scaled down by 8. Example: duration 600000 ms, width 1920, a 960 px
            // drag and mSeekRatio 1: 960*600000/1920 = 300000, divided by 8 = 37500, so 37.5 s
            // past mDownPosition. Only the upper bound is clamped here; touchSurfaceUp handles the
            // rest.
            mSeekTimePosition = (int) (mDownPosition + (deltaX * totalTimeDuration / curWidth) / mSeekRatio / 8);
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if (mChangeVolume) {
            // Negated so that an upward drag raises the volume.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // One third of the screen height covers the full volume range. Example: max 15, height
            // 1080, a 360 px upward drag: 15*360*3/1080 = 15 steps. The percentage adds the same
            // share to the starting volume and is not capped.
            int deltaV = (int) (max * deltaY * 3 / curHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeight);

            showVolumeDialog(-deltaY, volumePercent);
        } else if (mBrightness) {
            // Brightness moves only once the drag passes mThreshold. mDownY is then reset so the
            // next change is measured from here and the adjustment builds up step by step.
            if (Math.abs(deltaY) > mThreshold) {
                float percent = -deltaY / curHeight;
                onBrightnessSlide(percent);
                mDownY = y;
            }
        }
    }

    public String getMUrl() {
        return mUrl;
    }

    /**
     * Sets the seek dialog's highlight colour and bar drawable before the base class builds the
     * dialog from these fields.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        mDialogProgressHighLightColor = Color.parseColor("#FB8F33");
        mDialogProgressBarDrawable = getResources().getDrawable(R.drawable.progressbar_bg);
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        mVolumeProgressDrawable = getResources().getDrawable(R.drawable.tomato_volume_dialog);
        super.showVolumeDialog(deltaY, volumePercent);
    }

    /**
     * Follows the base flow, but seeks by percentage and keeps the target inside the media.
     * Example: progress 50 on a 120000 ms video gives 60000. Progress 100 gives 120000, clamped to
     * 119999; progress 0 becomes 1. mSeekOnStart = -1 cancels any pending start-position seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSeekOnStart = -1;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                int time = seekBar.getProgress() * getDuration() / 100;
                if (time >= getDuration()) {
                    time = getDuration() - 1;
                } else if (time == 0) {
                    time = 1;
                }
                mCurrentPosition = time;
                getGSYVideoManager().seekTo(time);
            } catch (Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }
        mHadSeekTouch = false;
    }

    /**
     * Clears the long-press flag at the start of each touch so touchSurfaceUp only restores the
     * speed after a real long press.
     */
    @Override
    protected void touchSurfaceDown(float x, float y) {
        AppInfoSPManager.getInstance().setIsQuick(false);


        super.touchSurfaceDown(x, y);


    }

    /**
     * Works only while playing. It sets the long-press flag, shows the 3x toast (a text-only toast
     * if the chosen speed is already 3x, otherwise an animated one) and plays at 3x without
     * changing the speed field.
     */
    @Override
    protected void touchLongPress(MotionEvent e) {
        super.touchLongPress(e);

        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        AppInfoSPManager.getInstance().setIsQuick(true);
        if (getMySpeed() == 3) {
            toastThreeSpeedTv.setVisibility(View.VISIBLE);
            toastOtherSpeedLayout.setVisibility(View.GONE);
        } else {
            toastThreeSpeedTv.setVisibility(View.GONE);
            toastOtherSpeedLayout.setVisibility(View.VISIBLE);

            GifDrawable gifFromResource = null;
            try {
                gifFromResource = new GifDrawable(getResources(), R.drawable.icon_tomato_speed_3);
                toastOtherSpeedIv.setImageDrawable(gifFromResource);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        setSpeedPlaying(3, false);

    }

    @Override
    protected void touchSurfaceUp() {
        if (AppInfoSPManager.getInstance().getisQuick()) {
            // getMySpeed returns a float, so this resolves to the inherited float overload, not
            // setSpeed(int) in this class. It restores the chosen rate without touching the index
            // or label.
            setSpeed(getMySpeed());
            AppInfoSPManager.getInstance().setIsQuick(false);
        }
        toastThreeSpeedTv.setVisibility(View.GONE);
        toastOtherSpeedLayout.setVisibility(View.GONE);

        mSeekOnStart = -1;
        if (mChangePosition) {
            int duration = getDuration();
            // Moves the bottom bar to where the drag ended, for example 30000 of 120000 ms gives
            // 25. A zero duration is divided as 1 to avoid division by zero.
            int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
            if (mBottomProgressBar != null)
                mBottomProgressBar.setProgress(progress);
        }
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();

        // The seek is only applied while playing or paused. A target at or past the end is pulled
        // back 100 ms, and mCurrentPosition changes only for a positive target.
        if (mChangePosition && getGSYVideoManager() != null && (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE)) {
            try {
                if (mSeekTimePosition >= getDuration()) {
                    mSeekTimePosition = getDuration() - 100;
                }
                getGSYVideoManager().seekTo(mSeekTimePosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mSeekTimePosition > 0) {
                mCurrentPosition = mSeekTimePosition;
            }
            int duration = getDuration();
            int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
            if (mProgressBar != null)
                mProgressBar.setProgress(progress);

            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekPosition");
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        } else if (mBrightness) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekLight");
                mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
            }
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekVolume");
                mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
    }

    /**
     * Toggles the screen lock and its icon. Locking also hides every control.
     */
    @Override
    protected void lockTouchLogic() {
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.icon_new_unlock);
            mLockCurScreen = false;
        } else {
            mLockScreen.setImageResource(R.drawable.icon_new_lock);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    /**
     * 设置对应的地址缩略图
     *
     * @param url
     */
    public void setThumbImage(final String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            Glide.with(getContext())
                    .load(url)
                    .into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWifiDialog();
                }
            });
            setThumbImageView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the centre start button and the bottom start button in step. The rl_ad overlay is
     * shown only when the player is neither playing nor in error.
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.my_click_pause_selector);
                ivStartBottom.setImageResource(R.drawable.my_click_pause_selector);
                rlAd.setVisibility(GONE);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_error_selector);
                ivStartBottom.setImageResource(R.drawable.video_click_error_selector);
                rlAd.setVisibility(GONE);
            } else {
                imageView.setImageResource(R.drawable.my_click_play_selector);
                ivStartBottom.setImageResource(R.drawable.my_click_play_selector);
                rlAd.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Maps the index to a rate; an index outside 0 to 6 keeps the previous rate but still stores
     * the index. The label shows the plain text for index 2, otherwise the float, for example
     * index 3 gives "1.5X" and index 5 gives "2.0X".
     */
    public void setSpeed(int index) {
        currentSpeedIndex = index;
        switch (index) {
            case 0:
                speed = 0.5f;
                break;
            case 1:
                speed = 0.75f;
                break;
            case 2:
                speed = 1.0f;
                break;
            case 3:
                speed = 1.5f;
                break;
            case 4:
                speed = 1.75f;
                break;
            case 5:
                speed = 2.0f;
                break;
            case 6:
                speed = 3.0f;
                break;

        }

        if (index == 2) {
            tvSpeed.setText("倍速");
        } else {
            tvSpeed.setText(speed + "X");
        }
        setSpeedPlaying(speed, false);
    }

    /**
     * Rebuilds the label from the stored rate alone, without re-applying it; used on the
     * full-screen copy after state is copied over.
     */
    private void refreshSpeed() {
        if (speed == 1f) {
            tvSpeed.setText("倍速");
        } else {
            tvSpeed.setText(speed + "X");
        }
    }

    public float getMySpeed() {
        return speed;
    }

    /**
     * Seconds left on the image ad countdown, reset to 5 each time the countdown starts.
     */
    private int recLen = 5;

    /**
     * A retry after an error skips the ad. Otherwise no ad is shown while the stored ad time plus
     * playAdTime*60 seconds has not passed. Example: stored time 1000 s and playAdTime 30 give
     * direct starts until 2800 s. After that an ad runs on the first call, or on every call when
     * the switch flag is 1; any other call just presses start if playback is not running.
     */
    public void startAd(final int type, final BaseActivity activity) {
        if (isErrorPlay) {
            isErrorPlay = false;
            startPlayLogic();
        } else {
            long current = (System.currentTimeMillis() / 1000);
            if (current < (AppInfoSPManager.getInstance().getVideoAdTime() + App.getInstance().getAppConfig().getPlayAdTime() * 60)) {
                startPlayLogic();
            } else if (isFirstAd || App.getInstance().getAppConfig().getPlaySwitchAd() == 1) {
                int showAd = App.getInstance().getAppConfig().getPlayAd();
                switch (showAd) {
                    case 0:
                        //不显示广告
                        if (AppInfoSPManager.getInstance().getVideoAdNumber() >= (App.getInstance().getAppConfig().getPlayAdCount() - 1)) {
                            AppInfoSPManager.getInstance().setVideoAdNumber(0);
                            AppInfoSPManager.getInstance().setVideoAdTime(System.currentTimeMillis() / 1000);
                        } else {
                            AppInfoSPManager.getInstance().setVideoAdNumber(AppInfoSPManager.getInstance().getVideoAdNumber() + 1);
                        }
                        getStartButton().performClick();
                        break;
                    case 1:
                        startAd(activity);

                        break;
                    case 2:
                        //显示csj广告
                        App.getInstance().showTTad(activity, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdVideoBarClick() {
                            }

                            @Override
                            public void onAdClose() {
                                if (mCurrentState != CURRENT_STATE_PLAYING) {
                                    getStartButton().performClick();
                                }
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onVideoComplete() {
                                if (AppInfoSPManager.getInstance().getVideoAdNumber() >= (App.getInstance().getAppConfig().getPlayAdCount() - 1)) {
                                    AppInfoSPManager.getInstance().setVideoAdNumber(0);
                                    AppInfoSPManager.getInstance().setVideoAdTime(System.currentTimeMillis() / 1000);
                                } else {
                                    AppInfoSPManager.getInstance().setVideoAdNumber(AppInfoSPManager.getInstance().getVideoAdNumber() + 1);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                if (AppInfoSPManager.getInstance().getVideoAdNumber() >= (App.getInstance().getAppConfig().getPlayAdCount() - 1)) {
                                    AppInfoSPManager.getInstance().setVideoAdNumber(0);
                                    AppInfoSPManager.getInstance().setVideoAdTime(System.currentTimeMillis() / 1000);
                                } else {
                                    AppInfoSPManager.getInstance().setVideoAdNumber(AppInfoSPManager.getInstance().getVideoAdNumber() + 1);
                                }
                            }
                        });
                        break;
                }
                isFirstAd = false;
            } else if (mCurrentState != CURRENT_STATE_PLAYING) {
                getStartButton().performClick();
            }
        }

    }

    /**
     * Daemon timer for the countdown. A cancelled java.util.Timer cannot schedule again, so each
     * countdown cancels it and builds a new one.
     */
    private Timer timer = new Timer(true);
    TimerTask task;

    /**
     * A TimerTask cannot be scheduled twice, so a new one is made each time and the old one is
     * cancelled. Each tick runs on the UI thread. From recLen 5 the ticks at 1 to 6 s show 4 down
     * to -1; at -1 the countdown stops, the overlay hides and playback starts if not already
     * running.
     */
    private void startAd(final Activity activity) {
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recLen--;
                        tvJump.setText("跳过 " + recLen + " s");
                        if (recLen < 0) {
                            timer.cancel();
                            task.cancel();
                            layoutPlayAd.setVisibility(GONE);
                            if (mCurrentState != CURRENT_STATE_PLAYING) {
                                getStartButton().performClick();
                            }
                        }
                    }
                });
            }
        };
        // Fetches the ad only when none is cached. A failed or rejected request starts playback
        // without an ad.
        if (playAd == null) {
            HttpApiServiceProvider.getInstance().provideApiService()
                    .adPlay("android", "1.2.0")
                    .compose(RxUtil.<List<Ad>>netWorkSchedules())
                    .subscribe(new ApiResultCallBack<List<Ad>>() {
                        @Override
                        protected void onException(Throwable t) {
                            getStartButton().performClick();
                        }

                        @Override
                        protected void onFail(int errCode, String errMsg, List<Ad> adList) {
                            getStartButton().performClick();
                        }

                        @Override
                        protected void onSuccess(List<Ad> adList, String msg) {
                            // An empty list, a null list or a null first entry hides the overlay.
                            // Then, as after a failed request, the video starts without an ad.
                            if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                                layoutPlayAd.setVisibility(VISIBLE);
                                playAd = adList.get(0);
                                MyLog.d("TEST=====startPlayAdVideo:" + isPlayAd + ";playAd.getAdImgUrl():" + playAd.getAdImgUrl());
                                // Returning false from both callbacks lets Glide set the image
                                // itself. A GIF is set to loop 99999 times so it keeps moving
                                // through the countdown.
                                Glide.with(activity).load(playAd.getAdImgUrl()).listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                                            ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(99999); //循环次数
                                        }
                                        return false;
                                    }
                                }).into(ivAdPlay);

                                // The countdown restarts at 5 and its first tick comes one second
                                // after scheduling.
                                recLen = 5;
                                tvJump.setText("跳过 " + recLen + " s");
                                timer.cancel();
                                timer = new Timer(true);
                                timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒
                            } else {
                                layoutPlayAd.setVisibility(GONE);
                                getStartButton().performClick();
                            }
                        }
                    });

        } else {
            // Same countdown as the fetch path, but using the cached ad.
            layoutPlayAd.setVisibility(VISIBLE);
            Glide.with(activity).load(playAd.getAdImgUrl()).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                        ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(99999); //循环次数
                    }
                    return false;
                }
            }).into(ivAdPlay);
            recLen = 5;
            tvJump.setText("跳过 " + recLen + " s");
            timer.cancel();
            timer = new Timer(true);
            timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒
        }
    }

    /**
     * The timeout is armed before the base start logic, so a stalled start is reported to the host
     * after ten seconds.
     */
    @Override
    public void startPlayLogic() {
        startTimeOutBuffer();
        super.startPlayLogic();
    }

    /**
     * Runs if no cancel arrives within ten seconds and reports the failure to the host through
     * onSourceError.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            Debuger.printfError("触发 myStartTimeOutBuffer");
            onShareClickListener.onSourceError();
        }
    };

    /**
     * Any pending timeout is removed first, so repeated starts leave only one ten-second timer
     * running.
     */
    protected void startTimeOutBuffer() {
        cancelTimeOutBuffer();
        Debuger.printfError("myStartTimeOutBuffer");
        mainThreadHandler.postDelayed(mTimeOutRunnable, 10000);
    }

    protected void cancelTimeOutBuffer() {
        Debuger.printfError("myCancelTimeOutBuffer");
        mainThreadHandler.removeCallbacks(mTimeOutRunnable);
    }

    /**
     * Reports an ad click to the server; the callbacks do nothing, so the result has no effect on
     * playback.
     */
    private void adClick(long id, int adType) {
        HttpApiServiceProvider.getInstance().provideApiService()
                .adClick(id, adType, "android", "1.2.0")
                .compose(RxUtil.<JsonElement>netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onException(Throwable t) {

                    }

                    @Override
                    protected void onFail(int errCode, String errMsg, JsonElement jsonElement) {

                    }

                    @Override
                    protected void onSuccess(JsonElement jsonElement, String msg) {

                    }
                });
    }


    /**
     * Callbacks to the hosting screen. The buttons and playback events of this player call them
     * for actions the view does not handle itself.
     */
    public interface OnShareClickListener {
        void onShareClick(int type);

        void onBack(boolean isCurrentPlay);

        void onSelectPlayClick();

        void onSpeedClick(int currentPos);

        void onRatioClick(int ratioPosition);

        void onNextMovie();

        void onSleep();

        void onWindowClick();

        void onAutoSleep();

        void onScreenChangge(int code);

        void onSourceError();

        void startPlay();

        void onScreenTv();
    }

    public void setShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    /**
     * The mirror matrix pivots on the view's centre, so it is rebuilt whenever the surface size
     * changes.
     */
    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        resolveTransform();

    }

    /**
     * A new surface loses the earlier rotation and matrix, so both are applied again.
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        resolveRotateUI();
        resolveTransform();

    }

    /**
     * The timeout is cancelled first so the same failure is not reported a second time when the
     * ten seconds run out.
     */
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        cancelTimeOutBuffer();
        onShareClickListener.onSourceError();
    }

    /**
     * Ends a long press that is still active when the video finishes. Then, if a sleep timer was
     * set, it shows the sleep dialog and clears the flag; otherwise it asks the host for the next
     * episode.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (AppInfoSPManager.getInstance().getisQuick()) {
            setSpeed(getMySpeed());
            AppInfoSPManager.getInstance().setIsQuick(false);
        }
        toastThreeSpeedTv.setVisibility(View.GONE);
        toastOtherSpeedLayout.setVisibility(View.GONE);
        if (isSleep) {
            showSleepDialog();
            isSleep = false;
            if (onShareClickListener != null) {
                onShareClickListener.onAutoSleep();
            }
        } else {
            if (onShareClickListener != null) {
                onShareClickListener.onNextMovie();
            }
        }

    }

    /**
     * Creates a new dialog on each call; dismissSleepDialog closes only the latest one.
     */
    public void showSleepDialog() {
        sleepDialog = new SleepDialog(getContext());
        sleepDialog.show();
    }

    public void dismissSleepDialog() {
        if (sleepDialog != null) {
            sleepDialog.dismiss();
        }
    }

    /**
     * Preparation finished, so the start timeout no longer applies.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        cancelTimeOutBuffer();
    }

    /**
     * The TV-cast button is always shown. Episode, speed, ratio, bottom controls and sleep appear
     * only in full screen when mNeedLockFull is set.
     */
    private void showFullView() {
        setViewShowState(mTv, VISIBLE);
        setViewShowState(tvSelectVideo, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(tvSpeed, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(tvRatio, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(llBottomControl, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(ivSleep, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
    }

    private void clearFullView() {
        setViewShowState(mTv, GONE);
        setViewShowState(tvSelectVideo, GONE);
        setViewShowState(tvSpeed, GONE);
        setViewShowState(tvRatio, GONE);
        setViewShowState(llBottomControl, GONE);
        setViewShowState(ivSleep, GONE);
    }

    /**
     * The "Show" UI states below call showFullView and the "Clear" states call clearFullView, so
     * these extra controls follow the base controls.
     */
    @Override
    protected void hideAllWidget() {
        clearFullView();
        Log.e("WoLongPlayer", "hideAllWidget");
        super.hideAllWidget();
    }

    @Override
    protected void changeUiToNormal() {
        showFullView();
        Log.e("WoLongPlayer", "changeUiToNormal");
        super.changeUiToNormal();
    }

    /**
     * The centre start button stays hidden in full screen, where the bottom start button is used.
     * The thin bottom progress bar is always GONE, even when INVISIBLE is requested.
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            if (view == mStartButton) {
                if (mIfCurrentIsFullscreen) {
                    view.setVisibility(GONE);
                } else {
                    view.setVisibility(visibility);
                }
            } else if (view == mBottomProgressBar) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Does not call the base method: it sets the same views itself so the start button is left as
     * it is. The loading animation starts only from its initial state.
     */
    @Override
    protected void changeUiToPreparingShow() {
        showFullView();
        Log.e("WoLongPlayer", "changeUiToPreparingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if ((mLoadingProgressBar instanceof ENDownloadView) && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        showFullView();
        // Reaching the playing UI counts as a successful start, so the timeout is cancelled here
        // too.
        cancelTimeOutBuffer();
        Log.e("WoLongPlayer", "changeUiToPlayingShow");
        super.changeUiToPlayingShow();
    }

    @Override
    protected void changeUiToPauseShow() {
        showFullView();
        Log.e("WoLongPlayer", "changeUiToPauseShow");
        super.changeUiToPauseShow();
    }

    /**
     * Sets the views directly like changeUiToPreparingShow, but also shows the start button while
     * buffering.
     */
    @Override
    protected void changeUiToPlayingBufferingShow() {
        showFullView();
        Log.e("WoLongPlayer", "changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if ((mLoadingProgressBar instanceof ENDownloadView) && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        showFullView();
        Log.e("WoLongPlayer", "changeUiToCompleteShow");
        super.changeUiToCompleteShow();
    }

    @Override
    protected void changeUiToError() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToError");
        super.changeUiToError();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToPrepareingClear");
        super.changeUiToPrepareingClear();
    }

    @Override
    protected void changeUiToPlayingClear() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToPlayingClear");
        super.changeUiToPlayingClear();
    }

    @Override
    protected void changeUiToPauseClear() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToPauseClear");
        super.changeUiToPauseClear();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToPlayingBufferingClear");
        super.changeUiToPlayingBufferingClear();
    }

    @Override
    protected void changeUiToClear() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToClear");
        super.changeUiToClear();
    }

    @Override
    protected void changeUiToCompleteClear() {
        clearFullView();
        Log.e("WoLongPlayer", "changeUiToCompleteClear");
        super.changeUiToCompleteClear();
    }

    /**
     * Scales about the view's centre so the flipped picture stays in place. Example: width 1080
     * and scale(-1, 1) around x = 540 mirror left to right; the vertical flip pivots on half the
     * height. Each mode also updates the button label.
     */
    protected void resolveTransform() {
        if (mTransformSize == 0) {
            Matrix transform = new Matrix();
            transform.setScale(1, 1, mTextureView.getWidth() / 2, 0);
            mTextureView.setTransform(transform);
            mChangeTransform.setText("旋转镜像");
            mTextureView.invalidate();
        } else if (mTransformSize == 1) {
            Matrix transform = new Matrix();
            transform.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
            mTextureView.setTransform(transform);
            mChangeTransform.setText("左右镜像");
            mTextureView.invalidate();
        } else if (mTransformSize == 2) {
            Matrix transform = new Matrix();
            transform.setScale(1, -1, 0, mTextureView.getHeight() / 2);
            mTextureView.setTransform(transform);
            mChangeTransform.setText("上下镜像");
            mTextureView.invalidate();
        }
    }


    /**
     * Sets up the player that is on screen, so with full screen open the full-screen copy gets the
     * source. An empty list throws.
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, String title) {
        mUrlList = url;
        return getCurrentPlayer().setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    /**
     * Needs a non-null header map with the key in lower case. For ijkplayer the user agent becomes
     * option category 1, which ijkplayer uses for format options, and is removed from the headers;
     * the shared option list grows on each call.
     */
    public boolean setUp(List<SwitchVideoModel> url, String title, Map<String, String> mapHeadData) {
        mUrlList = url;
        if (mapHeadData.get("user-agent") != null) {
            PlayerFactory.setPlayManager(IjkPlayerManager.class);
            if (PlayerFactory.getPlayManager().getClass() == IjkPlayerManager.class) {
                List<VideoOptionModel> optionModelList = GSYVideoManager.instance().getOptionModelList();
                if (optionModelList == null) optionModelList = new ArrayList<>();
                optionModelList.add(new VideoOptionModel(1, "user_agent", mapHeadData.get("user-agent")));
                GSYVideoManager.instance().setOptionModelList(optionModelList);
                mapHeadData.remove("user-agent");
                MyLog.d("TEST----headers 3:" + mapHeadData);
            } else if (PlayerFactory.getPlayManager().getClass() == Exo2PlayerManager.class) {
                String userAgent = mapHeadData.get("user-agent");
                mapHeadData.remove("user-agent");
                mapHeadData.put("User-Agent", userAgent);
                MyLog.d("TEST----headers 4:" + mapHeadData);
            }
        }
        if (onShareClickListener != null) {
            onShareClickListener.startPlay();
        }

        return getCurrentPlayer().setUp(mUrlList.get(mSourcePosition).getUrl(), false, null, mapHeadData, title);
    }

    /**
     * Wraps a single URL as a one-entry list and notifies the host before setting it up.
     */
    public boolean setUp(String url, String title) {
        List<SwitchVideoModel> list = new ArrayList<>();
        list.add(new SwitchVideoModel("高清", url));
        mUrlList = list;
        if (onShareClickListener != null) {
            onShareClickListener.startPlay();
        }
        return setUp(mUrlList, false, title);
    }

    /**
     * Calls the inherited setUp with a cache directory; any exception, such as an empty list, is
     * printed and returns false.
     */
    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, File cachePath, String title) {
        mUrlList = url;
        try {
            return setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The base class builds a new instance, so every field it does not copy is copied here. The
     * labels and ratio are then refreshed from the copied values.
     */
    @Override
    public TomatoVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {


        TomatoVideoPlayer gsyVideoPlayer = (TomatoVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyVideoPlayer.mSourcePosition = mSourcePosition;
        gsyVideoPlayer.mType = mType;
        gsyVideoPlayer.mTransformSize = mTransformSize;
        gsyVideoPlayer.mUrlList = mUrlList;
        gsyVideoPlayer.mTypeText = mTypeText;
        gsyVideoPlayer.isFirstWifi = isFirstWifi;
        gsyVideoPlayer.currentSpeedIndex = currentSpeedIndex;
        gsyVideoPlayer.isDestroy = isDestroy;
        gsyVideoPlayer.speed = speed;
        gsyVideoPlayer.isErrorPlay = isErrorPlay;
        gsyVideoPlayer.isSleep = isSleep;
        gsyVideoPlayer.mIfCurrentIsFullscreen = mIfCurrentIsFullscreen;
        gsyVideoPlayer.refreshSpeed();
        gsyVideoPlayer.setShareClickListener(onShareClickListener);
        gsyVideoPlayer.showFullView();
        gsyVideoPlayer.resolveTypeUI();
        return gsyVideoPlayer;
    }

    /**
     * When full screen closes, the copy's state is brought back and the source is set up again.
     * mUrlList itself is not copied back, so this instance's own list is used.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        Log.e("TomatoVideoPlayer", "resolveNormalVideoShow");
        if (gsyVideoPlayer != null) {
            Log.e("TomatoVideoPlayer", "resolveNormalVideoShow: state from fullscreen");
            TomatoVideoPlayer gsy = (TomatoVideoPlayer) gsyVideoPlayer;
            mSourcePosition = gsy.mSourcePosition;
            mType = gsy.mType;
            mTransformSize = gsy.mTransformSize;
            mTypeText = gsy.mTypeText;
            isFirstWifi = gsy.isFirstWifi;
            currentSpeedIndex = gsy.currentSpeedIndex;
            isDestroy = gsy.isDestroy;
            speed = gsy.speed;
            isErrorPlay = gsy.isErrorPlay;
            isSleep = gsy.isSleep;
            mIfCurrentIsFullscreen = gsy.mIfCurrentIsFullscreen;
            setUp(mUrlList, mCache, mCachePath, mTitle);
            onShareClickListener = gsy.onShareClickListener;
            resolveTypeUI();
        }
    }

    private void dismissCpAp() {
        rlAd.setVisibility(GONE);
    }

    /**
     * Returns the full-screen copy first, then the small-window copy, then this view.
     */
    @Override
    public TomatoVideoPlayer getCurrentPlayer() {
        if (getFullWindowPlayer() != null) {
            return getFullWindowPlayer();
        }
        if (getSmallWindowPlayer() != null) {
            return getSmallWindowPlayer();
        }
        return this;

    }

    private boolean isErrorPlay = false;

    public void setErrorPlay(boolean isErrorPlay) {
        this.isErrorPlay = isErrorPlay;
    }

    public void setMySleep(boolean sleep) {
        isSleep = sleep;
    }

    /**
     * Looks up the view with the full-screen id in the activity's content view and casts it;
     * returns null when full screen is not open.
     */
    @Override
    public TomatoVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View full = vp.findViewById(getFullId());
        TomatoVideoPlayer gsyTextureView = null;
        if (full != null) {
            gsyTextureView = (TomatoVideoPlayer) full;
        }
        return gsyTextureView;
    }

    /**
     * Same lookup as the full-screen one, using the small-window id.
     */
    @Override
    public TomatoVideoPlayer getSmallWindowPlayer() {
        ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View small = vp.findViewById(getSmallId());
        TomatoVideoPlayer gsyTextureView = null;
        if (small != null) {
            gsyTextureView = (TomatoVideoPlayer) small;
        }
        return gsyTextureView;
    }

    /**
     * Restores the base rotation after the first play; before that it does nothing.
     */
    private void resolveRotateUI() {
        if (!mHadPlay) {
            return;
        }
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    /**
     * Applies mType only after the first play. 0 adaptive, 1 stretch, 2 fill, 3 16:9, 4 4:3, each
     * with its own label. Any other value keeps the previous show type but still relays out the
     * texture view.
     */
    private void resolveTypeUI() {
        if (!mHadPlay) {
            return;
        }
        if (mType == 3) {
            tvRatio.setText("16:9");
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
        } else if (mType == 4) {
            tvRatio.setText("4:3");
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_4_3);
        } else if (mType == 2) {
            tvRatio.setText("铺满");
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
        } else if (mType == 1) {
            tvRatio.setText("拉伸");
            GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
        } else if (mType == 0) {
            tvRatio.setText("自适应");
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        }
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
        mSwitchSize.setText(mTypeText);
    }

    private void showSwitchDialog() {
        if (!mHadPlay) {
            return;
        }
    }

    /**
     * Uses the same labels as resolveTypeUI, so the button text matches the layout applied; an
     * unknown index gives an empty string.
     */
    private String getRatioFromIndex(int index) {
        if (index == 0) {
            return "自适应";
        } else if (index == 1) {
            return "拉伸";
        } else if (index == 2) {
            return "铺满";
        } else if (index == 3) {
            return "16:9";
        } else if (index == 4) {
            return "4:3";
        } else {
            return "";
        }
    }
}
