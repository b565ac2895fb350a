/*
 * Connects the fragment's view fields to the inflated layout and routes close-icon taps to
 * onClickItemMore, then undoes both in unbind. The constructor looks up each view by id in source
 * and stores it on target. It also keeps the close view itself so unbind can detach its listener.
 * unbind may run only once, because a second call finds target already null and throws.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

/**
 * Binds the episode sheet's list, title, frame and close button; the close button dismisses.
 */
public class SelectVideoItemFragment_ViewBinding implements Unbinder {
    private SelectVideoItemFragment target;

    /**
     * Kept apart from target.ivClose because unbind nulls the target's fields first and still
     * needs this view to remove its listener.
     */
    private View ivCloseView;

    @UiThread
    public SelectVideoItemFragment_ViewBinding(final SelectVideoItemFragment target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.flSelectVideoItem = Utils.findRequiredViewAsType(source, R.id.fl_select_video_item, "field 'flSelectVideoItem'", FrameLayout.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error a missing view raises.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClickItemMore'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        // The debouncing listener drops taps that arrive while an earlier one is still pending, so
        // rapid repeat taps do not call onClickItemMore again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickItemMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectVideoItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields are nulled makes any repeated unbind fail at the check
        // above.
        this.target = null;

        target.recycleView = null;
        target.tvName = null;
        target.flSelectVideoItem = null;
        target.ivClose = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
