/*
 * Connects MainSearchTypeFragment's two view fields to the views in its inflated layout, and
 * clears them again on unbind.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class MainSearchTypeFragment_ViewBinding implements Unbinder {
    private MainSearchTypeFragment target;

    @UiThread
    public MainSearchTypeFragment_ViewBinding(MainSearchTypeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted field name appears in that error.
        target.llSearchTypeBackground = Utils.findRequiredViewAsType(source, R.id.ll_search_type_background, "field 'llSearchTypeBackground'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied before the field is nulled so its view fields can still be cleared
        // below.
        MainSearchTypeFragment target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSearchTypeBackground = null;
        target.recyclerView = null;
    }
}
