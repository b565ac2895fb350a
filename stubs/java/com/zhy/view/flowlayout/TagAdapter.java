/*
 * Stand-in for the zhy flow layout library (com.zhy:flowlayout-lib), which no Maven registry here
 * serves. Own code with only the members the app calls: the tags' data and how each tag looks.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(T[] datas) {
        this.datas = Arrays.asList(datas);
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** 第 position 个标签的视图 */
    public abstract View getView(FlowLayout parent, int position, T t);
}
