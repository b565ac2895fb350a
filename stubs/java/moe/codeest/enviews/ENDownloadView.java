/*
 * Stand-in for ENViews' ENDownloadView (moe.codeest.enviews, bundled with GSYVideoPlayer), which no
 * package registry this build can reach serves. A renderer, not rebuilt: GSY uses it as the loading
 * sign. start() spins an arc around a faint ring until reset() puts it back to its first state.
 */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ENDownloadView extends View {
    public static final int STATE_PRE = 0;
    /**
     * Only these two states exist here; the ENViews class also has end and reset states and a
     * state listener, which this stub lacks.
     */
    public static final int STATE_DOWNLOADING = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mState = STATE_PRE;
    private float mAngle;
    private ValueAnimator mAnimator;

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return mState;
    }

    public void start() {
        if (mState == STATE_DOWNLOADING) {
            return;
        }
        mState = STATE_DOWNLOADING;
        mAnimator = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void reset() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mState = STATE_PRE;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.85f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 6);
        mPaint.setColor(0x55FFFFFF);
        canvas.drawCircle(cx, cy, r, mPaint);
        if (mState == STATE_DOWNLOADING) {
            mPaint.setColor(Color.WHITE);
            canvas.drawArc(cx - r, cy - r, cx + r, cy + r, mAngle - 90, 90, false, mPaint);
        }
    }
}
