/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the library is not served by any reachable
 * registry; see video/base/GSYVideoPlayer, which holds the state machine and decodes nothing): which
 * controls each state shows, the start icon, the mobile-data prompt and the seek, volume and
 * brightness hints. Its default layout is the library's "video_layout_standard", which the app
 * provides because the stand-in has no resources of its own.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    /** Colour of the target time in the seek hint. */
    protected int mDialogProgressHighLightColor = Color.WHITE;
    /** Progress drawables of the seek and volume hints (the platform's bar when null). */
    protected Drawable mDialogProgressBarDrawable, mVolumeProgressDrawable;
    private HintDialog mProgressDialog, mVolumeDialog, mBrightnessDialog;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The layout is looked up by name in the app's package, so an app without
        // "video_layout_standard" gets 0 here, unlike the library, which ships that layout itself.
        return getResources().getIdentifier("video_layout_standard", "layout", getContext().getPackageName());
    }

    /** Shows the controls: top, bottom, start, thumb and bottom bar visibilities, loading, and the lock in fullscreen. */
    private void showUi(int top, int bottom, int start, boolean loading, int thumb, int bottomProgress, boolean lock) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView view = (ENDownloadView) mLoadingProgressBar;
            if (!loading) {
                view.reset();
            } else if (view.getCurrentState() == ENDownloadView.STATE_PRE) {
                view.start();
            }
        }
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        setViewShowState(mLockScreen, lock && mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToNormal() {
        showUi(VISIBLE, INVISIBLE, VISIBLE, false, VISIBLE, INVISIBLE, true);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showUi(VISIBLE, VISIBLE, INVISIBLE, true, INVISIBLE, INVISIBLE, false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, false, INVISIBLE, INVISIBLE, true);
    }

    @Override
    protected void changeUiToPauseShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, false, INVISIBLE, INVISIBLE, true);
    }

    protected void changeUiToPlayingBufferingShow() {
        showUi(VISIBLE, VISIBLE, INVISIBLE, true, INVISIBLE, INVISIBLE, false);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showUi(VISIBLE, VISIBLE, VISIBLE, false, VISIBLE, INVISIBLE, true);
    }

    @Override
    protected void changeUiToError() {
        showUi(INVISIBLE, INVISIBLE, VISIBLE, false, INVISIBLE, INVISIBLE, true);
    }

    protected void changeUiToPrepareingClear() {
        showUi(INVISIBLE, INVISIBLE, INVISIBLE, true, INVISIBLE, INVISIBLE, false);
    }

    protected void changeUiToPlayingClear() {
        showUi(INVISIBLE, INVISIBLE, INVISIBLE, false, INVISIBLE, VISIBLE, false);
    }

    protected void changeUiToPauseClear() {
        showUi(INVISIBLE, INVISIBLE, INVISIBLE, false, INVISIBLE, VISIBLE, false);
    }

    protected void changeUiToPlayingBufferingClear() {
        showUi(INVISIBLE, INVISIBLE, INVISIBLE, true, INVISIBLE, VISIBLE, false);
    }

    protected void changeUiToClear() {
        showUi(INVISIBLE, INVISIBLE, INVISIBLE, false, INVISIBLE, INVISIBLE, false);
    }

    protected void changeUiToCompleteClear() {
        showUi(INVISIBLE, INVISIBLE, VISIBLE, false, VISIBLE, VISIBLE, true);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /** A tap shows the controls, or hides them when shown; a locked fullscreen shows only the lock. */
    @Override
    protected void onClickUiToggle() {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        boolean shown = mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE;
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow();
        }
    }

    /**
     * A plain ImageView start button gets the platform's media and alert icons in this stub,
     * unlike the library, which sets its own play, pause and error selector drawables.
     */
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView view = (ENPlayView) mStartButton;
            view.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                view.play();
            } else {
                view.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                    : mCurrentState == CURRENT_STATE_ERROR ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_media_play);
        }
    }

    /** With no network the play goes ahead (and fails); on mobile data the user confirms first. */
    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext) || getActivityContext() == null) {
            startPlayLogic();
            return;
        }
        new AlertDialog.Builder(getActivityContext())
                .setMessage(getLibraryString("tips_not_wifi"))
                .setPositiveButton(getLibraryString("tips_not_wifi_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPlayLogic();
                    }
                })
                .setNegativeButton(getLibraryString("tips_not_wifi_cancel"), null)
                .show();
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        String head = deltaX >= 0 ? "快进 " : "快退 ";
        SpannableString text = new SpannableString(head + seekTime + " / " + totalTime);
        text.setSpan(new ForegroundColorSpan(mDialogProgressHighLightColor), head.length(), head.length() + seekTime.length(), 0);
        mProgressDialog = hint(mProgressDialog, text, totalTimeDuration > 0 ? (int) (seekTimePosition * 100L / totalTimeDuration) : 0, mDialogProgressBarDrawable);
    }

    @Override
    protected void dismissProgressDialog() {
        dismiss(mProgressDialog);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        int percent = Math.max(0, Math.min(100, volumePercent));
        mVolumeDialog = hint(mVolumeDialog, "音量 " + percent + "%", percent, mVolumeProgressDrawable);
    }

    @Override
    protected void dismissVolumeDialog() {
        dismiss(mVolumeDialog);
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        int value = (int) (percent * 100);
        mBrightnessDialog = hint(mBrightnessDialog, "亮度 " + value + "%", value, null);
    }

    @Override
    protected void dismissBrightnessDialog() {
        dismiss(mBrightnessDialog);
    }

    /**
     * The seek, volume and brightness hints are built in code as one small text-and-bar box,
     * unlike the library, which inflates its own dialog layouts for them.
     */
    private HintDialog hint(HintDialog dialog, CharSequence text, int percent, Drawable bar) {
        if (getActivityContext() == null) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new HintDialog(getActivityContext());
        }
        dialog.text.setText(text);
        if (bar != null) {
            dialog.bar.setProgressDrawable(bar);
        }
        dialog.bar.setProgress(percent);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A small box over the player that neither takes focus nor touches, so the swipe goes on. */
    private static class HintDialog extends Dialog {
        final TextView text;
        final ProgressBar bar;

        HintDialog(Context context) {
            super(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundColor(0xCC000000);
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            box.addView(text);
            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            box.addView(bar, new LinearLayout.LayoutParams(pad * 14, pad / 2));
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(box);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
