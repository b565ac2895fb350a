/*
 * A horizontal scroll view holding a LinearLayout of text tabs, kept in step with a ViewPager
 * through its page change listener. A click on another tab goes through setCurrentTab, which asks
 * the pager to change page. The pager's onPageSelected then updates currentTab, recolours the
 * tabs, scrolls the chosen tab toward the centre and calls onTabSelect. onDraw paints the
 * indicator under the current tab, so every selection change ends with invalidate.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quavoto.tv.R;

/**
 * 跟着 ViewPager 走的一排标签（放不下时可横向滑动），选中的标签文字变色、下面一条短线。
 * 点别的标签翻到那一页，翻页（点或滑）后回调 onTabSelect；点当前标签回调 onTabReselect。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint();
    private final float density;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index into tabs. Colouring and drawing skip it when no child has that index.
     */
    private int currentTab;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = Color.parseColor("#8C8C8C");

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Needed so that onDraw runs and paints the indicator, because a scroll view otherwise
        // does not draw itself.
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.parseColor("#FF4B4F"));
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** 一页一个标签，titles 按页的顺序 */
    public void setViewPager(ViewPager vp, String[] titles) {
        // Detaches from any previous pager, so only one pager drives this layout.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = vp;
        vp.addOnPageChangeListener(this);
        tabs.removeAllViews();
        int pad = (int) (12 * density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // Every tab gets the same view id.
            tab.setId(R.id.tv_tab_title);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the current tab changes nothing and only reports a reselect.
                    if (position == currentTab) {
                        if (listener != null) listener.onTabReselect(position);
                    } else {
                        setCurrentTab(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Clamps the pager's page to the last tab. With no titles it is 0, and there is no tab at
        // that index.
        currentTab = Math.min(vp.getCurrentItem(), Math.max(0, titles.length - 1));
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** 标出当前标签并按“选中了它”回调一次 onTabSelect（刚建好标签时用） */
    public void defaultTabSelection() {
        updateTabSelection();
        if (listener != null && tabs.getChildCount() > 0) listener.onTabSelect(currentTab);
    }

    public void setCurrentTab(int position) {
        if (position < 0 || position >= tabs.getChildCount()) return;
        // When a pager is set and showing another page, the change goes through the pager, and
        // onPageSelected updates the state. With no pager, or when the pager is already on that
        // page, the change is applied directly and no onTabSelect is sent.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        } else {
            currentTab = position;
            updateTabSelection();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            // Scrolls so the tab is centred, using the tab's left edge minus half the free width.
            // For example, left 500, width 100 and view width 400 give 350. The scroll position
            // never goes below 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab == null) return;
        // The indicator is 20dp wide and 2dp tall, centred under the tab and sitting on the bottom
        // edge.
        float half = 10 * density;
        float center = tab.getLeft() + tab.getWidth() / 2f;
        canvas.drawRect(center - half, getHeight() - 2 * density, center + half, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for page changes from both swipes and setCurrentItem, so every page change reaches
        // onTabSelect here.
        currentTab = position;
        updateTabSelection();
        if (listener != null) listener.onTabSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
