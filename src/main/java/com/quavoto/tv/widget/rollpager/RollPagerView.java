/*
 * Hosts a ViewPager plus a row of dot views kept in step with the selected page, and drives
 * autoplay through one Runnable posted on this view. Autoplay runs only while the view is
 * attached, has more than one real page and is not being touched; pause and resume are the only
 * places that change playing and the posted callback. With a LoopPagerAdapter the pager starts
 * near the middle of the virtual strip and is pushed back there whenever scrolling stops within
 * one round of either end. setAdapter and the adapter's notifyDataSetChanged both end in
 * onDataChanged.
 */
package com.quavoto.tv.widget.rollpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavoto.tv.util.DisplayUtil;

/**
 * 轮播图：ViewPager 加底部居中的圆点指示，多于一页时每 4 秒自动翻到下一页；
 * 手指按住时暂停，离开窗口时停止。配 LoopPagerAdapter 时可以一直往一个方向翻。
 */
public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout hintLayout;
    private static final int PLAY_DELAY = 4000;
    private static final int FOCUS_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = 0x88FFFFFF;
    /**
     * Set only by resume and cleared only by pause. nextPage stops rescheduling itself as soon as
     * it is false.
     */
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With fewer than two real pages the chain ends without reposting, and resume has to
            // start it again.
            if (!playing || getRealCount() < 2) return;
            // Advances one virtual position with animation. With a LoopPagerAdapter this runs on
            // into the next copy of the real pages.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            // Reposts itself, so one resume starts a chain that ticks every PLAY_DELAY ms until
            // pause removes it.
            postDelayed(this, PLAY_DELAY);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the internally created pager an id that is unique in the view hierarchy.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintLayout = new LinearLayout(context);
        hintLayout.setGravity(Gravity.CENTER);
        int pad = dp(8);
        hintLayout.setPadding(pad, pad, pad, pad);
        // Added after the pager, so the dots draw on top of the pages, anchored to the bottom
        // edge.
        addView(hintLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateHint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 停下来时走到两头附近就跳回中间同一页，循环翻不到尽头
                PagerAdapter a = viewPager.getAdapter();
                // Acts only once the pager has settled, and only for a looping adapter with at
                // least two pages.
                if (state != ViewPager.SCROLL_STATE_IDLE || !(a instanceof LoopPagerAdapter) || getRealCount() < 2) return;
                int pos = viewPager.getCurrentItem();
                int real = getRealCount();
                // Example: 3 real pages give 1200 virtual ones, and middle() is 600. Settling at 1
                // or at 1198 jumps without animation to 601, the same real page.
                if (pos < real || pos >= a.getCount() - real) {
                    viewPager.setCurrentItem(middle() + pos % real, false);
                }
            }
        });
    }

    ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        onDataChanged();
    }

    private void pause() {
        playing = false;
        removeCallbacks(nextPage);
    }

    private void resume() {
        // Clearing first means repeated resume calls never leave two callbacks queued.
        pause();
        // While detached nothing is posted; onAttachedToWindow calls resume again later.
        if (getRealCount() > 1 && isAttachedToWindow()) {
            playing = true;
            postDelayed(nextPage, PLAY_DELAY);
        }
    }

    /** 数据变了：回到第一页（循环时在中间），重画指示点，重新开始自动翻页 */
    void onDataChanged() {
        PagerAdapter a = viewPager.getAdapter();
        if (a instanceof LoopPagerAdapter && getRealCount() > 1) {
            // middle() is a multiple of the real count, so the pager shows real page 0.
            viewPager.setCurrentItem(middle(), false);
        }
        hintLayout.removeAllViews();
        int count = getRealCount();
        // Dots are built only for two or more pages. With one page or none the row stays empty,
        // and updateHint returns early.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            hintLayout.addView(dot, lp);
        }
        updateHint();
        resume();
    }

    private void updateHint() {
        int count = hintLayout.getChildCount();
        if (count == 0) return;
        // The virtual position modulo the dot count gives the real page. With a plain adapter the
        // position is already below the count.
        int current = viewPager.getCurrentItem() % count;
        for (int i = 0; i < count; i++) {
            // Builds a new oval drawable for each dot on every page change: the selected dot is
            // opaque white and the others are partly transparent white.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == current ? FOCUS_COLOR : NORMAL_COLOR);
            hintLayout.getChildAt(i).setBackground(d);
        }
    }

    private int getRealCount() {
        PagerAdapter a = viewPager.getAdapter();
        if (a == null) return 0;
        // For a plain adapter its page count is the real count.
        return a instanceof LoopPagerAdapter ? ((LoopPagerAdapter) a).getRealCount() : a.getCount();
    }

    private int middle() {
        int real = getRealCount();
        // Half of LOOP_TIMES rounds, for example 600 for 3 pages, which leaves 200 rounds on each
        // side before either end.
        return real * (LoopPagerAdapter.LOOP_TIMES / 2);
    }

    private int dp(int v) {
        return DisplayUtil.dip2px(getContext(), v);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch anywhere inside this view, the pager included, pauses autoplay. Lifting or a
        // cancel restarts the full PLAY_DELAY wait.
        if (action == MotionEvent.ACTION_DOWN) {
            pause();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resume();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so no callback stays queued on a detached view.
        pause();
        super.onDetachedFromWindow();
    }
}
