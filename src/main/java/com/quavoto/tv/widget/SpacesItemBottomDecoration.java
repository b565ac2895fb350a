/*
 * Adds the same pixel gap below every item of a RecyclerView, the last item included, because
 * getItemOffsets sets only the bottom inset and never looks at the position.
 */
package com.quavoto.tv.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 每个条目下面留 space 像素的空。
 */
public class SpacesItemBottomDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemBottomDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = space;
    }
}
