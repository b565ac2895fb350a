/*
 * A RecyclerView holder that also keeps a Context passed in at construction. Binders reach it
 * through getContext() instead of going through the item view.
 */
package com.quavoto.tv.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 带 Context 的 ViewHolder，binder 里用它加载图片、取资源。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed for the holder's lifetime. The subclasses shown here pass the item view's own context.
     */
    private final Context context;

    public BaseViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
