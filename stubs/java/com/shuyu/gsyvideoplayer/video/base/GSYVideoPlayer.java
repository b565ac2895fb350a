/*
 * Stand-in for GSYVideoPlayer's player view (com.shuyu.gsyvideoplayer), which no package registry
 * this build can reach serves. GSY is a renderer and is not rebuilt: its chain GSYTextureRenderView →
 * GSYVideoView → GSYVideoControlView → GSYBaseVideoPlayer → GSYVideoPlayer is folded into this one
 * class, which keeps the library's state machine (normal, preparing, playing, pause, complete,
 * error), its controls, gestures and fullscreen copy, and decodes nothing: the media is
 * GSYVideoManager's kernel (player/BasePlayerManager), a clock. The stand-in ships no resources; it
 * finds the library's view ids (surface_container, start, title, back, fullscreen, progress,
 * current, total, layout_top, layout_bottom, bottom_progressbar, thumb, lock_screen, loading) by name
 * in the app's layout, which the real library would have in its own.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A player view that moves from normal through preparing to playing, pause, complete or error as
 * clicks, gestures and GSYVideoManager callbacks (onPrepared, onCompletion, onAutoCompletion,
 * onError) arrive. Every change goes through setStateAndUi, which releases the media and resets
 * progress where the state calls for it, then through resolveUIState, which runs the subclass's
 * changeUiTo hooks and the progress and dismiss timers. The manager has one listener at a time,
 * and fullscreen hands that role and the state to a copy over the Activity's content, then takes
 * them back. Unlike the library, which draws decoded video frames on the surface, this stub only
 * paints the surface black.
 */
public abstract class GSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * There is no state 3: the library defines one for buffering during playback, and this stub
     * never enters such a state.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** Right after leaving fullscreen, a setUp of the playing media is ignored for this long (ms). */
    protected static final int CHANGE_DELAY_TIME = 2000;
    private static final int DISMISS_CONTROL_TIME = 2500;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected AudioManager mAudioManager;
    protected String mUrl, mOriginUrl, mTitle, mOverrideExtension;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected long mCurrentPosition, mSeekOnStart = -1, mSaveChangeViewTIme;
    protected float mSpeed = 1f;
    protected boolean mHadPlay, mHadPrepared, mPauseBeforePrepared;
    protected boolean mIfCurrentIsFullscreen, mNeedLockFull, mLockCurScreen, mNeedShowWifiTip = true;
    protected boolean mLockLand, mOnlyRotateLand, mShowFullAnimation = true, mIsTouchWiget = true;
    protected boolean mChangePosition, mChangeVolume, mBrightness, mTouchingProgressBar, mHadSeekTouch, mFirstTouch;
    protected int mScreenWidth, mScreenHeight, mThreshold = 80, mDownPosition, mSeekTimePosition, mGestureDownVolume, mRotate;
    protected float mSeekRatio = 1f, mDownX, mDownY;
    protected VideoAllCallBack mVideoAllCallBack;
    protected TextureView mTextureView;
    protected ViewGroup mTextureViewContainer, mTopContainer, mBottomContainer;
    protected View mStartButton, mLoadingProgressBar;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected ImageView mBackButton, mFullscreenButton, mLockScreen;
    protected RelativeLayout mThumbImageViewLayout;
    protected OrientationUtils mOrientationUtils;
    private GestureDetector mGesture;
    private Surface mSurface;
    private boolean mStatusBarHidden;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress();
            }
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                postDelayed(this, 300);
            }
        }
    };

    private final Runnable mDismissTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
                setViewShowState(mLockScreen, GONE);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /** The constructor fullscreen copies are made with. */
    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = find("surface_container");
        mStartButton = find("start");
        mTitleTextView = find("title");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mBottomProgressBar = find("bottom_progressbar");
        mThumbImageViewLayout = find("thumb");
        mLockScreen = find("lock_screen");
        mLoadingProgressBar = find("loading");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        for (View v : new View[]{mStartButton, mThumbImageViewLayout, mLockScreen}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnTouchListener(this);
            mTextureView = new TextureView(context);
            mTextureView.setSurfaceTextureListener(this);
            mTextureViewContainer.addView(mTextureView, 0, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        }
        mGesture = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mHadPlay) {
                    clickStartIcon();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                touchLongPress(e);
            }
        });
    }

    /** A view of the layout by its resource name (the stand-in has no R of its own). */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    /** A string the app provides under the library's name. */
    protected String getLibraryString(String name) {
        return getResources().getString(getResources().getIdentifier(name, "string", getContext().getPackageName()));
    }

    // ---- the hooks of the standard player (StandardGSYVideoPlayer) ----

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void hideAllWidget();

    protected abstract void onClickUiToggle();

    protected abstract void showWifiDialog();

    protected abstract void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration);

    protected abstract void dismissProgressDialog();

    protected abstract void showVolumeDialog(float deltaY, int volumePercent);

    protected abstract void dismissVolumeDialog();

    protected abstract void showBrightnessDialog(float percent);

    protected abstract void dismissBrightnessDialog();

    // ---- source and state ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, (File) null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (!setUp(url, cacheWithPlay, cachePath, title)) {
            return false;
        }
        mMapHeadData = new HashMap<>();
        if (mapHeadData != null) {
            mMapHeadData.putAll(mapHeadData);
        }
        return true;
    }

    /** Keeps the earlier request headers. False (and nothing changes) right after leaving fullscreen. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // cacheWithPlay and cachePath are only stored here, and mUrl stays the url as given. The
        // library instead plays a cached network source through a local proxy url.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        if (isCurrentMediaListener() && System.currentTimeMillis() - mSaveChangeViewTIme < CHANGE_DELAY_TIME) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    /** Sets the state, drops released media (normal and error of the playing player) and shows the state's controls. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean current = isCurrentMediaListener();
        if ((state == CURRENT_STATE_NORMAL && current) || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        if ((state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) && current) {
            getGSYVideoManager().releaseMediaPlayer();
            if (state == CURRENT_STATE_NORMAL) {
                mSaveChangeViewTIme = 0;
            }
        }
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPAREING) {
            setProgressAndTime(0, 0, 0);
        } else if (state == CURRENT_STATE_AUTO_COMPLETE) {
            int duration = getDuration();
            setProgressAndTime(100, duration, duration);
        }
        resolveUIState(state);
    }

    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                cancelProgressTimer();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                cancelProgressTimer();
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            default:
                break;
        }
    }

    /** The start button: play from normal, error or complete; pause; resume. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("no url to play");
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** The mobile-data prompt applies to network sources when not on Wi-Fi. */
    protected boolean isShowNetConfirm() {
        return mNeedShowWifiTip && mOriginUrl != null && !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("/")
                && !NetworkUtils.isWifiConnected(mContext);
    }

    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    /** Ends whatever played before and prepares this player's url. */
    protected void prepareVideo() {
        GSYVideoManager manager = getGSYVideoManager();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.prepare(mUrl, mMapHeadData, mSpeed, mOverrideExtension);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        GSYVideoManager manager = getGSYVideoManager();
        manager.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    /** Another player took the media, or everything was released. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        mHadPlay = false;
    }

    /** The media played to its end. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    /** what 38/-38 are informational in the players GSY wraps and are not errors. */
    public void onError(int what, int extra) {
        if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
        }
    }

    /** The fullscreen copy that plays this player's media now, or null. */
    private GSYVideoPlayer fullCopy() {
        GSYVideoManager manager = getGSYVideoManager();
        return manager.lastListener() == this && manager.listener() != this ? manager.listener() : null;
    }

    /** Pauses the media (the fullscreen copy's while it shows). */
    public void onVideoPause() {
        if (fullCopy() != null) {
            fullCopy().onVideoPause();
            return;
        }
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (isCurrentMediaListener() && getGSYVideoManager().isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
        }
    }

    /** Resumes a paused media (the fullscreen copy's while it shows). */
    public void onVideoResume() {
        if (fullCopy() != null) {
            fullCopy().onVideoResume();
            return;
        }
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener()) {
            if (mCurrentPosition > 0) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mCurrentPosition = 0;
        }
    }

    public void seekTo(long position) {
        if (position > 0) {
            getGSYVideoManager().seekTo(position);
        }
    }

    /** Playback position (ms): the media's while playing or paused, else the one kept at the last pause or seek. */
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            position = (int) getGSYVideoManager().getCurrentPosition();
        }
        return position == 0 && mCurrentPosition > 0 ? (int) mCurrentPosition : position;
    }

    /** Duration (ms) of the media, 0 while unknown. */
    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    /** Changes the speed of the media that plays now (the stand-in has no sound to keep in tune). */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed);
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /** Fullscreen turns the screen to landscape (the stand-in follows no sensor). */
    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    /** Fullscreen turns the screen to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Fullscreen fades in. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Fullscreen offers the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Swipes seek, and change volume and brightness. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public Context getActivityContext() {
        return CommonUtil.scanForActivity(getContext());
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    // ---- progress and control timers ----

    protected void startProgressTimer() {
        cancelProgressTimer();
        post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        removeCallbacks(mProgressTask);
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        postDelayed(mDismissTask, DISMISS_CONTROL_TIME);
    }

    protected void cancelDismissControlViewTimer() {
        removeCallbacks(mDismissTask);
    }

    protected void setTextAndProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        setProgressAndTime(duration > 0 ? (int) (position * 100L / duration) : 0, position, duration);
    }

    protected void setProgressAndTime(int progress, int position, int duration) {
        if (mProgressBar != null && !mTouchingProgressBar && !mHadSeekTouch) {
            mProgressBar.setProgress(progress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        if (mCurrentTimeTextView != null && !mHadSeekTouch) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
    }

    // ---- clicks, the seek bar and gestures ----

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL && !TextUtils.isEmpty(mUrl)) {
                if (isShowNetConfirm()) {
                    showWifiDialog();
                } else {
                    startPlayLogic();
                }
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
        } else if (v == mLockScreen && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            lockTouchLogic();
        }
    }

    protected void lockTouchLogic() {
        mLockCurScreen = !mLockCurScreen;
        // Platform lock icons are used here, whereas the library shows lock and unlock drawables
        // of its own.
        mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_partial_secure);
        if (mLockCurScreen) {
            hideAllWidget();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (v == mProgressBar) {
            if (action == MotionEvent.ACTION_DOWN) {
                cancelDismissControlViewTimer();
                mTouchingProgressBar = true;
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startDismissControlViewTimer();
                mTouchingProgressBar = false;
            }
            return false;
        }
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            if (action == MotionEvent.ACTION_UP) {
                onClickUiToggle();
                startDismissControlViewTimer();
            }
            return true;
        }
        if (mIsTouchWiget) {
            float x = event.getX(), y = event.getY();
            if (action == MotionEvent.ACTION_DOWN) {
                touchSurfaceDown(x, y);
            } else if (action == MotionEvent.ACTION_MOVE) {
                float deltaX = x - mDownX, deltaY = y - mDownY;
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                touchSurfaceMove(deltaX, deltaY, y);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startDismissControlViewTimer();
                touchSurfaceUp();
                startProgressTimer();
            }
        }
        mGesture.onTouchEvent(event);
        return true;
    }

    protected void touchSurfaceDown(float x, float y) {
        mTouchingProgressBar = true;
        mDownX = x;
        mDownY = y;
        mChangeVolume = false;
        mChangePosition = false;
        mBrightness = false;
        mFirstTouch = true;
    }

    /** Decides what a swipe does: sideways seeks, up and down on the left half is brightness, else volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                mChangePosition = true;
                mDownPosition = getCurrentPositionWhenPlaying();
            } else {
                if (mFirstTouch) {
                    mBrightness = mDownX < getWidth() * 0.5f;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = true;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int w = getWidth() > 0 ? getWidth() : mScreenWidth, h = getHeight() > 0 ? getHeight() : mScreenHeight;
        if (mChangePosition) {
            int total = getDuration();
            mSeekTimePosition = (int) Math.max(0, Math.min(total, mDownPosition + deltaX * total / w / mSeekRatio));
            showProgressDialog(deltaX, CommonUtil.stringForTime(mSeekTimePosition), mSeekTimePosition, CommonUtil.stringForTime(total), total);
        } else if (mChangeVolume) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) (max * -deltaY * 3 / h), 0);
            showVolumeDialog(-deltaY, (int) (mGestureDownVolume * 100 / max - deltaY * 3 * 100 / h));
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            onBrightnessSlide(-deltaY / h);
            mDownY = y;
        }
    }

    protected void touchSurfaceUp() {
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        boolean report = mVideoAllCallBack != null && isCurrentMediaListener();
        if (mChangePosition && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            getGSYVideoManager().seekTo(mSeekTimePosition);
            mCurrentPosition = mSeekTimePosition;
            if (report) {
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        } else if (mBrightness && report) {
            mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
        } else if (mChangeVolume && report) {
            mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
        }
    }

    /** A hook: the base player gives a long press no meaning. */
    protected void touchLongPress(MotionEvent e) {
    }

    /** Moves the window's brightness by percent (of full) from where it is. */
    protected void onBrightnessSlide(float percent) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float now = lp.screenBrightness <= 0f ? 0.5f : Math.max(lp.screenBrightness, 0.01f);
        lp.screenBrightness = Math.min(1f, Math.max(0.01f, now + percent));
        activity.getWindow().setAttributes(lp);
        showBrightnessDialog(lp.screenBrightness);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) ((long) progress * getDuration() / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (mHadPlay) {
            getGSYVideoManager().seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
        mHadSeekTouch = false;
    }

    // ---- the surface (no frames are decoded, so it is only cleared) ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        onSurfaceSizeChanged(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    /** Called for every decoded frame; the stand-in decodes none. */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public void onSurfaceAvailable(Surface surface) {
        clearSurface(surface);
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        clearSurface(surface);
    }

    private static void clearSurface(Surface surface) {
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLACK);
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            Debuger.printfWarning("surface not drawable: " + e);
        }
    }

    /** Sizes the texture for GSYVideoType's show type: 16:9 and 4:3 fit that shape in the player, the others fill it. */
    protected void changeTextureViewShowType() {
        if (mTextureView == null || mTextureViewContainer == null) {
            return;
        }
        int type = GSYVideoType.getShowType(), w = mTextureViewContainer.getWidth(), h = mTextureViewContainer.getHeight();
        int tw = -1, th = -1;
        // Every type other than 16:9 and 4:3 fills the container here, the default type included.
        // The library's default type fits the video's own aspect ratio in the player, which needs
        // a video size that this stub never has.
        if ((type == GSYVideoType.SCREEN_TYPE_16_9 || type == GSYVideoType.SCREEN_TYPE_4_3) && w > 0 && h > 0) {
            float ratio = type == GSYVideoType.SCREEN_TYPE_16_9 ? 16f / 9 : 4f / 3;
            tw = w;
            th = (int) (w / ratio);
            if (th > h) {
                th = h;
                tw = (int) (h * ratio);
            }
        }
        mTextureView.setLayoutParams(new FrameLayout.LayoutParams(tw, th, Gravity.CENTER));
    }

    // ---- fullscreen: a copy of the player over the Activity's content ----

    public int getFullId() {
        return GSYVideoManager.FULLSCREEN_ID;
    }

    public int getSmallId() {
        return GSYVideoManager.SMALL_ID;
    }

    /**
     * Puts a copy of this player (made with the (Context, Boolean) constructor) over the Activity's
     * content, hands it the media and its state, and turns the screen to landscape when asked to.
     * statusBar hides the status bar meanwhile; the Activity's action bar is left alone.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(getFullId());
        if (old != null) {
            vp.removeView((View) old.getParent());
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(mContext, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass().getName() + " needs a (Context, Boolean) constructor", e);
        }
        full.setId(getFullId());
        // actionBar is ignored here, whereas the library also hides the support action bar when
        // actionBar is true.
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStatusBarHidden = true;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(full, new FrameLayout.LayoutParams(-1, -1));
        vp.addView(frame, new ViewGroup.LayoutParams(-1, -1));
        if (mShowFullAnimation) {
            frame.setAlpha(0f);
            frame.animate().alpha(1f).setDuration(300);
        }
        mIfCurrentIsFullscreen = true;
        cloneParams(this, full);
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFullscreenLayout();
            }
        };
        if (full.mBackButton != null) {
            full.mBackButton.setVisibility(VISIBLE);
            full.mBackButton.setOnClickListener(back);
        }
        if (full.mFullscreenButton != null) {
            full.mFullscreenButton.setOnClickListener(back);
        }
        getGSYVideoManager().setLastListener(this);
        getGSYVideoManager().setListener(full);
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        full.resolveUIState(full.mCurrentState);
        if (mLockLand || mOnlyRotateLand) {
            mOrientationUtils = new OrientationUtils(activity, full);
            mOrientationUtils.resolveByClick();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** Leaves fullscreen (GSYVideoManager.backFromWindowFull calls it on the small player). */
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    protected void clearFullscreenLayout() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup vp = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = vp.findViewById(getFullId());
        GSYVideoPlayer full = old instanceof GSYVideoPlayer ? (GSYVideoPlayer) old : null;
        mIfCurrentIsFullscreen = false;
        if (full != null) {
            full.mIfCurrentIsFullscreen = false;
            vp.removeView((View) full.getParent());
        }
        if (mStatusBarHidden) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mStatusBarHidden = false;
        }
        if (mOrientationUtils != null) {
            mOrientationUtils.backToProtVideo();
            mOrientationUtils = null;
        }
        resolveNormalVideoShow(old, vp, full);
    }

    /** Takes the state and the media back from the fullscreen copy. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        GSYVideoManager manager = getGSYVideoManager();
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            if (manager.listener() == gsyVideoPlayer) {
                manager.setListener(this);
            }
        }
        manager.setLastListener(null);
        resolveUIState(mCurrentState);
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    protected static void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = new HashMap<>(from.mMapHeadData);
        to.mOverrideExtension = from.mOverrideExtension;
        to.mSpeed = from.mSpeed;
        to.mCurrentState = from.mCurrentState;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mLockLand = from.mLockLand;
        to.mOnlyRotateLand = from.mOnlyRotateLand;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    public GSYVideoPlayer getFullWindowPlayer() {
        return findPlayer(getFullId());
    }

    public GSYVideoPlayer getSmallWindowPlayer() {
        return findPlayer(getSmallId());
    }

    /** The fullscreen copy if shown, else the small window, else this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        GSYVideoPlayer player = getFullWindowPlayer();
        if (player == null) {
            player = getSmallWindowPlayer();
        }
        return player == null ? this : player;
    }

    private GSYVideoPlayer findPlayer(int id) {
        Activity activity = CommonUtil.scanForActivity(getContext());
        View view = activity == null ? null : activity.findViewById(id);
        return view instanceof GSYVideoPlayer ? (GSYVideoPlayer) view : null;
    }
}
