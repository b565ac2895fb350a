/*
 * A RecyclerView that raises the load-more callback once per page. onScrolled sets loadingMore
 * when the list reaches the bottom, and only loadMoreComplete clears it again.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 能“加载更多”的 RecyclerView：往上滑到底（再也滑不下去）时回调一次 onLoadMore，
 * 调用方取完下一页后 loadMoreComplete()，之后再滑到底才会再回调。
 */
public class MyRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loadingMore;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only scrolls that move the content down (dy > 0) count, and canScrollVertically(1) being
        // false means the end has been reached. Scroll events with dy of 0 never trigger a load.
        if (dy > 0 && !loadingMore && loadMoreListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
