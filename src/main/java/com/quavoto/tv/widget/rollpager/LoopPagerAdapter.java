/*
 * Turns getRealCount real pages into a long virtual strip for ViewPager. With more than one page,
 * getCount reports LOOP_TIMES copies, and each virtual position is reduced modulo the real count
 * before getView is called. Page views are added to and removed from the container directly.
 * getItemPosition makes every page rebuild on a data change, and notifyDataSetChanged then has the
 * owning RollPagerView recenter and redraw its dots.
 */
package com.quavoto.tv.widget.rollpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 可以无限循环翻页的 PagerAdapter：子类只管真实的 getRealCount() 页，getView 拿到的是真实位置。
 * 多于一页时对外报 getRealCount()*LOOP_TIMES 页，RollPagerView 从中间开始并在走到两头时悄悄跳回中间。
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    static final int LOOP_TIMES = 400;

    protected final RollPagerView rollPagerView;

    public LoopPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /** 真实第 position 页的视图，返回 null 时这一页空着 */
    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        // With 0 or 1 real page the count is reported unchanged, so nothing loops. For example, 3
        // pages give 1200.
        return real > 1 ? real * LOOP_TIMES : real;
    }

    /** 循环位置对应的真实位置 */
    int toRealPosition(int position) {
        int real = getRealCount();
        // The zero check avoids dividing by zero. For example, with 3 pages position 601 maps to
        // real page 1.
        return real == 0 ? 0 : position % real;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(container, toRealPosition(position));
        // A blank placeholder keeps each instantiated position backed by a view that
        // isViewFromObject can match.
        if (view == null) view = new View(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** 数据变了所有页都重建 */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Only calls back while this adapter is still the pager's current one, so an adapter that
        // has been replaced does not move the view.
        if (rollPagerView != null && rollPagerView.getViewPager().getAdapter() == this) rollPagerView.onDataChanged();
    }
}
