/*
 * Wires the album, camera and cancel views in SelectPhotoMenuFragment's layout to its click
 * methods, and removes those listeners on unbind. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which ignores further clicks in the same frame after one has been
 * handled.
 */
package com.quavoto.tv.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class SelectPhotoMenuFragment_ViewBinding implements Unbinder {
    private SelectPhotoMenuFragment target;

    /**
     * Kept so unbind can remove the listeners it installed.
     */
    private View albumView;
    private View cameraView;
    private View cancelView;

    @UiThread
    public SelectPhotoMenuFragment_ViewBinding(SelectPhotoMenuFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted method name is
        // used in that error.
        view = Utils.findRequiredView(source, R.id.tv_album, "method 'onClickAlbum'");
        this.albumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The listener captures the constructor's target parameter, not the field, so
                // clearing the field in unbind does not affect it; removing the listener does.
                target.onClickAlbum();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onClickCamera'");
        this.cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCamera();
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
        // Calling unbind a second time throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the views' references to the fragment.
        albumView.setOnClickListener(null);
        albumView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
