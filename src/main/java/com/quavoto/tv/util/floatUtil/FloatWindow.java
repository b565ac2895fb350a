/*
 * Keeps at most one overlay window holding a draggable view. B collects the settings, and build()
 * destroys the current window before creating the next one, which is kept in sWindow. Whether the
 * view is attached is recomputed in update() from three states: the caller's show or hide, the
 * number of started pages counted by lifecycle callbacks, and the page filter checked on each
 * resume. DragFrame turns drags into moveTo calls, and settle() animates the window after release
 * according to the move type.
 */
package com.quavoto.tv.util.floatUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quavoto.tv.util.MyLog;

import java.util.Arrays;
import java.util.List;

/**
 * 悬浮窗（小窗播放）：把一个 View 放进系统悬浮层，能拖动。用法：
 * {@code FloatWindow.with(ctx).setView(v).setWidth(0, 0.6f).setHeight(0, 0.4f).setX(0, 0.8f).setY(1, 0.3f)
 * .setMoveType(2).setFilter(false).setMoveStyle(500, interpolator).build(); FloatWindow.get().show(); FloatWindow.destroy();}
 * <ul>
 * <li>尺寸、位置按屏幕的比例给，第一个参数 0 按屏幕宽、1 按屏幕高；窗口不会放到屏幕外。</li>
 * <li>moveType：0 不能拖；1 拖到哪停在哪；2、3 松手后滑到最近的左边或右边；4 松手后滑回原处。滑动用 setMoveStyle 的时长和插值器。</li>
 * <li>setFilter(show, 页面...)：只在这些页面上显示（show 为 false 时是这些页面上不显示）；不给页面就不过滤。
 * 本应用退到后台时隐藏，回到前台再显示。</li>
 * <li>Android 8.0 起是 TYPE_APPLICATION_OVERLAY 窗口，要用户给了“显示在其他应用上层”的权限，没有权限就不显示。</li>
 * </ul>
 * 同一时间只有一个悬浮窗：build() 会先 destroy() 旧的。
 */
public class FloatWindow {
    /**
     * In size(), any value other than BY_WIDTH means screen height.
     */
    private static final int BY_WIDTH = 0;
    /**
     * Types 2 and 3 have no constant; settle() treats every type above MOVE_FREE except MOVE_BACK
     * as a slide to the nearest side.
     */
    private static final int MOVE_FIXED = 0, MOVE_FREE = 1, MOVE_BACK = 4;
    private static FloatWindow sWindow;

    private final B mB;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final DragFrame mFrame;
    private final int mScreenWidth, mScreenHeight;
    /**
     * mWanted is the caller's request, mAdded whether the view is attached to WindowManager, and
     * mPageAllowed the filter result for the last resumed page.
     */
    private boolean mWanted, mAdded, mPageAllowed = true;
    /** 本应用已 start 的页面数，build 时算上当前这一个 */
    private int mStarted = 1;
    /**
     * The last settle animation; it is cancelled on touch down and when the view is removed.
     */
    private ValueAnimator mAnimator;

    private final Application.ActivityLifecycleCallbacks mLifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Each started page adds one. Moving from page A to page B goes 1, 2, then back to 1
            // as A stops, so the window stays up.
            mStarted++;
            update();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // With setFilter(false, P), resuming P gives false == true, so the window hides there.
            // With no pages given, every page allows it.
            mPageAllowed = mB.filterPages.isEmpty() || mB.filterShow == mB.filterPages.contains(activity.getClass());
            update();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Going home stops the last page and the count reaches 0, which hides the window until
            // a page starts again; the floor keeps the count from going negative.
            mStarted = Math.max(0, mStarted - 1);
            update();
        }

        // 创建、暂停、保存状态、销毁都不影响悬浮窗
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Registers the lifecycle callbacks on the Application, which relies on the application
     * context supplied by with().
     */
    private FloatWindow(B b) {
        mB = b;
        mWindowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = b.context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Overlay window type from Android 8.0 on, TYPE_PHONE before that.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        int width = size(b.width[0], b.width[1]), height = size(b.height[0], b.height[1]);
        // Not focusable and not touch modal, so touches outside the window and key input go to
        // whatever is underneath.
        mParams = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the clamps assume.
        mParams.gravity = Gravity.TOP | Gravity.START;
        // Clamping reads mParams.width, so it can only run after mParams exists. With a screen
        // 1080 wide, width 540 and ratio 0.8, the result is 864, clamped to 540.
        mParams.x = clampX(size(b.x[0], b.x[1]));
        mParams.y = clampY(size(b.y[0], b.y[1]));
        mFrame = new DragFrame(b.context);
        mFrame.addView(b.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((Application) b.context).registerActivityLifecycleCallbacks(mLifecycle);
    }

    public static B with(Context context) {
        // The application context keeps the window from holding an Activity and lets the
        // constructor cast it to Application.
        return new B(context.getApplicationContext());
    }

    /** 当前的悬浮窗，没有时为 null */
    public static FloatWindow get() {
        return sWindow;
    }

    /** 关掉并丢弃当前的悬浮窗（里面的 View 随之从窗口上移除） */
    public static void destroy() {
        if (sWindow != null) {
            FloatWindow window = sWindow;
            // Cleared first so get() returns null; the callbacks are then removed before hide(),
            // so no later lifecycle event re-adds the view.
            sWindow = null;
            ((Application) window.mB.context).unregisterActivityLifecycleCallbacks(window.mLifecycle);
            window.hide();
        }
    }

    public void show() {
        // Only records the wish; the view is attached once a page is started and allowed.
        mWanted = true;
        update();
    }

    public void hide() {
        mWanted = false;
        update();
    }

    public boolean isShowing() {
        // Reports attachment, not the request: true only while the view is in WindowManager.
        return mAdded;
    }

    private void update() {
        boolean visible = mWanted && mStarted > 0 && mPageAllowed;
        if (visible && !mAdded) {
            // Without overlay permission nothing is added and mAdded stays false, so the next
            // update() tries again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mB.context)) {
                MyLog.d("FloatWindow: no permission to draw over other apps");
                return;
            }
            try {
                mWindowManager.addView(mFrame, mParams);
                mAdded = true;
            } catch (RuntimeException e) {
                MyLog.d("FloatWindow: cannot show: " + e);
            }
        } else if (!visible && mAdded) {
            // Stops a running settle so its frames no longer move the removed view.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mWindowManager.removeViewImmediate(mFrame);
            mAdded = false;
        }
    }

    private int size(float by, float ratio) {
        // A ratio of the chosen screen side, truncated: 0.3 of a 1920 px height is 576.
        return (int) ((by == BY_WIDTH ? mScreenWidth : mScreenHeight) * ratio);
    }

    private int clampX(int x) {
        // Keeps the window inside the screen; if the window is wider than the screen, x becomes 0.
        return Math.max(0, Math.min(x, mScreenWidth - mParams.width));
    }

    private int clampY(int y) {
        return Math.max(0, Math.min(y, mScreenHeight - mParams.height));
    }

    private void moveTo(int x, int y) {
        mParams.x = clampX(x);
        mParams.y = clampY(y);
        // Before the view is attached only the params change, and the later addView uses them.
        if (mAdded) {
            mWindowManager.updateViewLayout(mFrame, mParams);
        }
    }

    /** 松手后按 moveType 滑到边上或回原处 */
    private void settle() {
        // Snap example: screen 1080, width 540, x 300. The centre at 570 is not left of 540, so
        // the window slides to x 540 and y stays.
        final int fromX = mParams.x, fromY = mParams.y, toX, toY;
        if (mB.moveType == MOVE_BACK) {
            toX = clampX(size(mB.x[0], mB.x[1]));
            toY = clampY(size(mB.y[0], mB.y[1]));
        } else if (mB.moveType > MOVE_FREE) {
            toX = fromX + mParams.width / 2 < mScreenWidth / 2 ? 0 : mScreenWidth - mParams.width;
            toY = fromY;
        } else {
            // Types 0 and 1 stay where they were released.
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(mB.moveDuration);
        if (mB.interpolator != null) {
            mAnimator.setInterpolator(mB.interpolator);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Each frame interpolates between the fixed start and end and goes through moveTo,
                // so clamping still applies.
                moveTo(fromX + (int) ((toX - fromX) * f), fromY + (int) ((toY - fromY) * f));
            }
        });
        mAnimator.start();
    }

    /** 悬浮窗的外框：手指移动超过系统的滑动阈值就算拖动，拦下事件来移动窗口；点击仍交给里面的 View */
    private class DragFrame extends FrameLayout {
        private final int slop;
        private float downX, downY, lastX, lastY;
        private boolean dragging;

        DragFrame(Context context) {
            super(context);
            // The distance a finger must travel before a touch counts as a drag.
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Returns true once dragging, so the frame takes the rest of the gesture from the
            // child view; until then, taps reach the child.
            return track(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            track(event);
            // Claims events the child ignored, so moves keep arriving after a down that nothing
            // consumed.
            return true;
        }

        private boolean track(MotionEvent event) {
            // Raw screen coordinates, which do not shift when the window moves under the finger.
            float x = event.getRawX(), y = event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    dragging = false;
                    if (mAnimator != null) {
                        // A new touch stops a running slide so the finger takes over.
                        mAnimator.cancel();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVE_FIXED never starts a drag; the threshold is measured from the down
                    // point.
                    if (!dragging && mB.moveType != MOVE_FIXED && Math.hypot(x - downX, y - downY) > slop) {
                        dragging = true;
                    }
                    if (dragging) {
                        // Moves by the change since the previous event, not since the down point.
                        moveTo(mParams.x + (int) (x - lastX), mParams.y + (int) (y - lastY));
                    }
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Only a drag settles; a tap leaves the window in place.
                        settle();
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }
    }

    /** 悬浮窗的配置，build() 生成悬浮窗（之后用 get() 取） */
    public static class B {
        private final Context context;
        private View view;
        /**
         * Defaults: width half the screen width, height 0.3 of the screen width, x 0, and y 0.3 of
         * the screen height.
         */
        private final float[] width = {BY_WIDTH, 0.5f}, height = {BY_WIDTH, 0.3f}, x = {BY_WIDTH, 0f}, y = {1, 0.3f};
        private int moveType = MOVE_FIXED;
        private long moveDuration = 300;
        private TimeInterpolator interpolator;
        private boolean filterShow;
        /**
         * An empty list means no filter.
         */
        private List<Class<?>> filterPages = Arrays.asList();

        private B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            width[0] = screenType;
            width[1] = ratio;
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            height[0] = screenType;
            height[1] = ratio;
            return this;
        }

        public B setX(int screenType, float ratio) {
            x[0] = screenType;
            x[1] = ratio;
            return this;
        }

        public B setY(int screenType, float ratio) {
            y[0] = screenType;
            y[1] = ratio;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.moveDuration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public B setFilter(boolean show, Class<?>... pages) {
            this.filterShow = show;
            // Called with no pages, the list is empty and filtering is off again.
            this.filterPages = Arrays.asList(pages);
            return this;
        }

        public void build() {
            if (view == null) {
                throw new IllegalArgumentException("FloatWindow needs a view");
            }
            // Removes any earlier window before the new one replaces it.
            destroy();
            sWindow = new FloatWindow(this);
        }
    }
}
