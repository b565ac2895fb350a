/*
 * Sizes the ViewPager itself when its height is not fixed. Each attached page is measured with
 * unlimited height, the pager takes the tallest page plus its vertical padding, and ViewPager then
 * lays out with that exact height.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随内容的 ViewPager（放在可滚动的页面里，高为 wrap_content 时取各页里最高的一页）。
 */
public class TomatoViewPager extends ViewPager {

    public TomatoViewPager(Context context) {
        super(context);
    }

    public TomatoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under EXACTLY (match_parent or a fixed size) the given height is kept. Otherwise, pages
        // 120 and 200 px tall with 8 px padding top and bottom give 216 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its natural height. Only views
                // currently attached as children are measured.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
