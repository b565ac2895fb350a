/*
 * Registers item classes against binders in three parallel lists whose shared index is also the
 * RecyclerView view type. getItemViewType finds the first row for the item's exact class, or else
 * for a registered supertype. When that row has a linker, the linker names a binder class, and the
 * matching row among those registered for the same class is used. onCreateViewHolder and
 * onBindViewHolder then index the binder list by that view type. Registering a class again first
 * removes all its earlier rows.
 */
package com.quavoto.tv.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一个列表里放多种条目的 RecyclerView.Adapter：按条目的类找注册过的 ItemViewBinder，
 * viewType 就是注册表里的下标。一个类可以注册一个 binder，也可以注册多个再用 ClassLinker 按条目挑。
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setItems. The list passed to setItems is held by
     * reference and read on each call.
     */
    private List<?> items = Collections.emptyList();
    /**
     * classes, binders and linkers always change together in add and unregister, so they stay the
     * same length. Index i in all three describes one registration and doubles as view type i.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<ClassLinker<?>> linkers = new ArrayList<>();

    /** 一对一注册；同一个类再注册会替换掉原来的 */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        // Removing and then appending moves this class's row to the end, so indices of rows
        // registered after the old one shift down.
        unregister(clazz);
        add(clazz, binder, null);
    }

    /** 一对多注册：register(Bean.class).to(binderA, binderB).withClassLinker(linker) */
    @NonNull
    public <T> OneToMany<T> register(@NonNull final Class<? extends T> clazz) {
        // The old rows are dropped at once, but nothing is added until withClassLinker runs, so a
        // chain that stops at to() leaves the class unregistered.
        unregister(clazz);
        return new OneToMany<>(clazz);
    }

    public class OneToMany<T> {
        private final Class<? extends T> clazz;
        /**
         * Set by to() and iterated by withClassLinker, so to() has to be called first.
         */
        private ItemViewBinder<T, ?>[] toBinders;

        OneToMany(Class<? extends T> clazz) {
            this.clazz = clazz;
        }

        @SafeVarargs
        @NonNull
        public final OneToMany<T> to(@NonNull ItemViewBinder<T, ?>... binders) {
            toBinders = binders;
            return this;
        }

        public void withClassLinker(@NonNull ClassLinker<T> linker) {
            // Each binder gets its own row carrying the same class and linker, in the order given
            // to to(). getItemViewType starts its search at the first of these rows.
            for (ItemViewBinder<T, ?> b : toBinders) add(clazz, b, linker);
        }
    }

    private void add(Class<?> clazz, ItemViewBinder<?, ?> binder, ClassLinker<?> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    private void unregister(Class<?> clazz) {
        // Walks backward so that removing index i does not shift the entries still to be checked.
        for (int i = classes.size() - 1; i >= 0; i--) {
            // Compares by identity, so only rows for this exact class are removed, not rows for
            // subclasses registered separately.
            if (classes.get(i) == clazz) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
    }

    public void setItems(@NonNull List<?> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int first = indexOfClass(item.getClass());
        if (first < 0) {
            throw new IllegalStateException("没有给 " + item.getClass().getName() + " 注册 ItemViewBinder");
        }
        // Only the first row's linker is consulted. With one-to-many registration every row of the
        // class carries that same linker.
        ClassLinker<Object> linker = (ClassLinker<Object>) linkers.get(first);
        if (linker == null) return first;
        Class<?> binderClass = linker.index(position, item);
        // Example: a bean class registered to binders A and B gets rows 3 and 4. If the linker
        // returns B.class, row 3 fails (binder A) and 4 is returned. The match is on each binder's
        // exact runtime class.
        for (int i = first; i < classes.size(); i++) {
            // classes.get(first) is the registered class that matched, which is the supertype when
            // the item's own class was not registered.
            if (classes.get(i) == classes.get(first) && binders.get(i).getClass() == binderClass) return i;
        }
        throw new IllegalStateException(binderClass.getName() + " 不在 " + item.getClass().getName() + " 注册的 binder 里");
    }

    /** 先找完全相同的类，没有再找注册过的父类 */
    private int indexOfClass(Class<?> clazz) {
        // An exact match wins even if a supertype was registered earlier. Otherwise the first
        // assignable class in registration order is used.
        int i = classes.indexOf(clazz);
        if (i >= 0) return i;
        for (i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(clazz)) return i;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it indexes the same binder row as long as
        // registrations have not changed in between.
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's stored view type instead of recomputing it from the item, so the
        // binder that created the holder is the one that binds it.
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, items.get(position));
    }
}
