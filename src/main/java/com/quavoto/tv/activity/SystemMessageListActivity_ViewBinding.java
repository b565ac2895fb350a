/*
 * Connects SystemMessageListActivity's back icon, title, header and refreshable list fields to
 * their views by id, and clears them again in unbind. No click listeners are installed here, so
 * unbind only nulls the fields.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavoto.tv.R;
import com.quavoto.tv.widget.RefreshRecyclerView;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
    private SystemMessageListActivity target;

    /**
     * Looks the views up in the window's decor view, which needs the content view already set.
     */
    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        // The list must be a RefreshRecyclerView; a view of another type under this id fails the
        // cast with an error naming recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_message_list, "field 'recyclerView'", RefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        SystemMessageListActivity target = this.target;
        // A second unbind fails because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutHeader = null;
        target.recyclerView = null;
    }
}
