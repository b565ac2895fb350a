package com.quavoto.tv.util;

import com.quavoto.tv.adapter.viewholder.SearchMovieHotViewBinder;
import com.quavoto.tv.widget.multitype.ItemViewBinder;

/**
 * 给搜索页的 MultiTypeAdapter 造 SearchHistoryHotBean 的一组 binder（一对多注册，由 ClassLinker 挑）。
 * 每次 produce 都造新的：一个 binder 只能挂在一个 adapter 上。
 */
public class ViewBinderFactory {

    private static final ViewBinderFactory INSTANCE = new ViewBinderFactory();

    public static ViewBinderFactory getInstance() {
        return INSTANCE;
    }

    public ItemViewBinder[] produce() {
        return new ItemViewBinder[]{new SearchMovieHotViewBinder()};
    }
}
