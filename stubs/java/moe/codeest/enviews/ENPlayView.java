/*
 * Stand-in for ENViews' ENPlayView (moe.codeest.enviews, bundled with GSYVideoPlayer), which no
 * package registry this build can reach serves. A renderer, not rebuilt: a round button that shows a
 * triangle while paused and two bars while playing, fading the new sign in over the set duration.
 */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mState = STATE_PAUSE;
    private int mDuration = 1200;
    private float mFraction = 1f;
    private ValueAnimator mAnimator;

    public ENPlayView(Context context) {
        super(context);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getCurrentState() {
        return mState;
    }

    public void play() {
        change(STATE_PLAY);
    }

    public void pause() {
        change(STATE_PAUSE);
    }

    private void change(int state) {
        if (mState == state) {
            return;
        }
        mState = state;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 10);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // The stub switches the sign at once and only fades it in, whereas ENViews morphs the
        // triangle into the bars and back.
        mPaint.setAlpha((int) (255 * mFraction));
        if (mState == STATE_PLAY) {
            canvas.drawRect(cx - r * 0.35f, cy - r * 0.4f, cx - r * 0.1f, cy + r * 0.4f, mPaint);
            canvas.drawRect(cx + r * 0.1f, cy - r * 0.4f, cx + r * 0.35f, cy + r * 0.4f, mPaint);
        } else {
            mPath.reset();
            mPath.moveTo(cx - r * 0.25f, cy - r * 0.4f);
            mPath.lineTo(cx + r * 0.4f, cy);
            mPath.lineTo(cx - r * 0.25f, cy + r * 0.4f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
