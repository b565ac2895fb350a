/*
 * Fills ExchangeCenterActivity's five bound view fields from a view tree and clears them again on
 * unbind.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class ExchangeCenterActivity_ViewBinding implements Unbinder {
    private ExchangeCenterActivity target;

    /**
     * Uses the activity window's decor view as the tree, so it must be called after
     * setContentView, when the layout's ids can be found.
     */
    public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coincount, "field 'tvCoinCount'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.viewExchangeList = Utils.findRequiredViewAsType(source, R.id.view_exchange_list, "field 'viewExchangeList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExchangeCenterActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvCoinCount = null;
        target.layoutHeader = null;
        target.viewExchangeList = null;
    }
}
