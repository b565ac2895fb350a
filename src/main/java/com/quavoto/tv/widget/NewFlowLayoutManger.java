/*
 * A vertical flow layout done in two passes. onLayoutChildren measures every item once and records
 * its frame in content coordinates. fill then attaches only the items whose frame overlaps the
 * band from offset to offset plus the view height. Scrolling just moves offset within zero and
 * contentHeight minus height and calls fill again, and the scroll-bar methods report offset,
 * height and contentHeight.
 */
package com.quavoto.tv.widget;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式排列：条目按自己的宽度从左往右排，一行放不下就换到下一行，行高取这一行最高的条目；竖着滚动。
 * 构造参数是滚动方向，只支持 RecyclerView.VERTICAL（1）。
 */
public class NewFlowLayoutManger extends RecyclerView.LayoutManager {

    /**
     * Item frames keyed by adapter position, in unscrolled content coordinates and including
     * margins.
     */
    private final SparseArray<Rect> frames = new SparseArray<>();
    private int offset;
    private int contentHeight;

    public NewFlowLayoutManger(int orientation) {
        if (orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException("NewFlowLayoutManger 只支持竖向滚动");
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets getViewForPosition reuse the views that are currently shown.
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            // Every item is bound and measured here, even items far off screen, so the cost of a
            // layout grows with the item count.
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
            // Wraps when the item would pass the right padding edge, unless it is the first item
            // on the row, so an item wider than the row still gets a row of its own. For example,
            // with right 300, x 250 and w 80, 330 > 300, so x returns to the left padding and y
            // drops by the row's tallest height.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            frames.put(i, new Rect(x, y, x + w, y + h));
            x += w;
            lineHeight = Math.max(lineHeight, h);
            // The view used for measuring goes back to the pool at once, and fill attaches the
            // visible ones afterwards.
            removeAndRecycleView(v, recycler);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        // Clamps the old offset into the new content. For example, offset 900 with content 1000
        // and height 400 becomes 600. When the content is shorter than the view, the offset
        // becomes 0.
        offset = Math.max(0, Math.min(offset, contentHeight - getHeight()));
        fill(recycler);
    }

    /** 只摆出落在可见范围里的条目 */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < frames.size(); i++) {
            Rect f = frames.valueAt(i);
            // Skips frames that lie entirely above or below the viewport once they are shifted by
            // offset.
            if (f.bottom - offset < 0 || f.top - offset > getHeight()) continue;
            View v = recycler.getViewForPosition(frames.keyAt(i));
            addView(v);
            measureChildWithMargins(v, 0, 0);
            layoutDecoratedWithMargins(v, f.left, f.top - offset, f.right, f.bottom - offset);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        // Clamps dy so offset stays within 0 and max. For example, with offset 100, max 500 and dy
        // -150, only -100 is consumed. Returning less than dy tells RecyclerView that an edge was
        // reached.
        int consumed = Math.max(-offset, Math.min(dy, max - offset));
        offset += consumed;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        Rect f = frames.get(position);
        if (f == null) return;
        // Unknown positions, such as before the first layout or out of range, are ignored.
        // Otherwise the item's top becomes the offset, clamped so the last screen stays full.
        offset = Math.max(0, Math.min(f.top, contentHeight - getHeight()));
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Rect f = frames.get(position);
        if (f == null) {
            scrollToPosition(position);
            return;
        }
        // Scrolls by the distance from the current offset to the same clamped target that
        // scrollToPosition would use.
        recyclerView.smoothScrollBy(0, Math.max(0, Math.min(f.top, contentHeight - getHeight())) - offset);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return contentHeight;
    }
}
