package com.quavoto.tv.widget.multitype;

import androidx.annotation.NonNull;

/**
 * 一个类注册了多个 binder 时，按位置和条目挑出用哪个 binder 的类。
 */
public interface ClassLinker<T> {

    @NonNull
    Class<? extends ItemViewBinder<T, ?>> index(int position, @NonNull T t);
}
