/*
 * A ViewPager whose swipe handling is switched by one flag. Both touch entry points check the flag
 * before they defer to ViewPager, so when it is false the pager neither steals touches from its
 * pages nor consumes them.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以关掉手势翻页的 ViewPager：setShouldIntercept(false) 后不拦截、不处理滑动，触摸全交给页面里的控件，
 * 只能用 setCurrentItem 换页。默认 true，和普通 ViewPager 一样。
 */
public class CustomViewPager extends ViewPager {

    private boolean shouldIntercept = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldIntercept(boolean shouldIntercept) {
        this.shouldIntercept = shouldIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The check short-circuits, so when the flag is false super is never called and the pager
        // never starts tracking a drag.
        return shouldIntercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return shouldIntercept && super.onTouchEvent(ev);
    }
}
