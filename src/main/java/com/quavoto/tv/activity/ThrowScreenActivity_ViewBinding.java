/*
 * Assigns ThrowScreenActivity's back icon, title and header fields from the views with matching
 * ids, and nulls them in unbind. No listeners are attached here, since the activity sets its back
 * handler itself.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class ThrowScreenActivity_ViewBinding implements Unbinder {
    private ThrowScreenActivity target;

    /**
     * The single-argument form searches the activity window's decor view.
     */
    public ThrowScreenActivity_ViewBinding(ThrowScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThrowScreenActivity_ViewBinding(ThrowScreenActivity target, View source) {
        this.target = target;

        // Each lookup checks the view's type, and the description string names the field in the
        // error raised if the view is missing or of the wrong type.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ThrowScreenActivity target = this.target;
        // A cleared target marks a finished unbind, so calling it twice fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
    }
}
