/*
 * Base class for one kind of list row: MultiTypeAdapter calls onCreateViewHolder when a view type
 * registered to this binder is needed, then onBindViewHolder with the item at that position.
 */
package com.quavoto.tv.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种条目（类型 T）的视图：怎么建 ViewHolder、怎么把条目绑上去。
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);
}
