/*
 * Gives every item of a grid or wrapping list the same pixel gap on its right and bottom. The
 * position is never checked, so the last column and row get the gap too, and the left and top
 * insets stay at zero.
 */
package com.quavoto.tv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格、流式排列的条目右边和下面各留 space 像素的空（选集按钮之间的间隔）。
 */
public class SpacesItemRightBottomDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemRightBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
