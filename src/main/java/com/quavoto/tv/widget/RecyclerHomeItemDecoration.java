/*
 * Splits each gap between columns according to the item's column, so that every cell gives up the
 * same total width.
 */
package com.quavoto.tv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * spanCount 列的网格：相邻两列之间留 hSpace 像素（分摊到两边，每格一样宽），每行下面留 vSpace 像素。
 */
public class RecyclerHomeItemDecoration extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;
    private final int spanCount;

    public RecyclerHomeItemDecoration(int hSpace, int vSpace, int spanCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // getChildAdapterPosition returns -1 for a view without a position, and Java's negative
        // remainder is then treated as column 0.
        if (column < 0) column = 0;
        // With hSpace 30 and spanCount 3, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0, so each cell gives up 20 px.
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        outRect.bottom = vSpace;
    }
}
