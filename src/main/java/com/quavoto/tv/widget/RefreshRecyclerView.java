/*
 * A vertical LinearLayout with a zero-height text header above a MyRecyclerView that fills the
 * rest. Once the list is at its top and a downward move passes the touch slop,
 * onInterceptTouchEvent takes the gesture and onTouchEvent grows the header to half the drag
 * distance. On release, the header either locks at the trigger height and fires onRefresh, or it
 * collapses. While a refresh is running, or when refreshing is turned off, both touch methods
 * return false.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新 + 上滑加载更多的列表：上面一条提示（下拉刷新 / 释放立即刷新 / 正在刷新...），下面一个 MyRecyclerView。
 * 列表在顶部时往下拉，拉过 60dp 松手就回调 onRefresh，调用方取完数据后 refreshComplete()。
 * setRefreshable(false) 时只能加载更多。
 */
public class RefreshRecyclerView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final MyRecyclerView recyclerView;
    private final TextView header;
    private final int triggerHeight;
    private final int touchSlop;
    private boolean refreshable = true;
    /**
     * True from the refresh callback until refreshComplete, and it blocks any further pulls during
     * that time.
     */
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private OnRefreshListener refreshListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        triggerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.parseColor("#999999"));
        header.setText("下拉刷新");
        // The header starts at height 0, so it stays hidden until a pull resizes it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        recyclerView = new MyRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // A height of 0 with weight 1 gives the list all the space left below the header.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreListener(MyRecyclerView.OnLoadMoreListener listener) {
        recyclerView.setLoadMoreListener(listener);
    }

    public void loadMoreComplete() {
        recyclerView.loadMoreComplete();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /** 刷新结束：收起提示；分页从头来，加载更多也重新可用 */
    public void refreshComplete() {
        refreshing = false;
        recyclerView.loadMoreComplete();
        setHeader(0, "下拉刷新");
    }

    private void setHeader(int height, String text) {
        header.setText(text);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshable || refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Each new gesture resets the drag start point and the drag state.
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !recyclerView.canScrollVertically(-1)) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshable || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true on down keeps this view receiving the rest of the gesture when no
                // child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header height is half the pull, capped at twice the trigger. For example,
                // with a trigger of 180 px, a 300 px pull gives 150 (keep pulling), 400 gives 200
                // (release to refresh), and 1000 is capped at 360.
                int h = Math.max(0, Math.min((int) ((ev.getY() - downY) / 2), triggerHeight * 2));
                setHeader(h, h >= triggerHeight ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The decision comes from the header height set by the last move. Without a
                // listener, even a full pull just collapses the header.
                if (header.getLayoutParams().height >= triggerHeight && refreshListener != null) {
                    refreshing = true;
                    setHeader(triggerHeight, "正在刷新...");
                    refreshListener.onRefresh();
                } else {
                    setHeader(0, "下拉刷新");
                }
                return true;
            default:
                return true;
        }
    }
}
