/*
 * Spaces the items of a horizontal list apart by giving each one a right inset of space pixels.
 * The last item gets the same trailing gap, because the position is not checked.
 */
package com.quavoto.tv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表里每个条目右边留 space 像素的空。
 */
public class SpacesItemRightDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemRightDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = space;
    }
}
