/*
 * Adds bottom space under every item and draws nothing, so each gap shows whatever lies behind the
 * list.
 */
package com.quavoto.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavoto.tv.util.DisplayUtil;

/**
 * 不画线的分隔：竖向列表的条目之间只留 1dp 的空，露出列表的底色。
 */
public class SimpleDividerNoneDecoration extends RecyclerView.ItemDecoration {

    private final int height;

    public SimpleDividerNoneDecoration(Context context) {
        // At least 1 px, so a conversion that rounds to zero on a low-density screen still leaves
        // a gap.
        height = Math.max(1, DisplayUtil.dip2px(context, 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = height;
    }
}
