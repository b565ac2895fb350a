/*
 * Attaches click listeners to the man, woman and cancel views in SelectSexFragment's layout, each
 * calling the matching fragment method, and detaches them on unbind. ButterKnife's
 * DebouncingOnClickListener ignores extra clicks in the same frame once one has been handled.
 */
package com.quavoto.tv.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class SelectSexFragment_ViewBinding implements Unbinder {
    private SelectSexFragment target;

    /**
     * Kept only so unbind can clear their click listeners.
     */
    private View manView;
    private View womanView;
    private View cancelView;

    @UiThread
    public SelectSexFragment_ViewBinding(SelectSexFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if tv_man is not in the layout; the quoted method name appears
        // in that error.
        view = Utils.findRequiredView(source, R.id.tv_man, "method 'onClickMan'");
        this.manView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // This uses the captured constructor parameter, so the click path works
                // independently of the target field.
                target.onClickMan();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_woman, "method 'onClickWoman'");
        this.womanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickWoman();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind throws "Bindings already cleared." instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners removes the views' references back to the fragment.
        manView.setOnClickListener(null);
        manView = null;
        womanView.setOnClickListener(null);
        womanView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
