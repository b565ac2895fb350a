/*
 * Binds ExplorerDetailActivity's thirteen view fields from a view tree and routes clicks on the
 * iv_right2 view to onClickShare. The clicked view is kept in ivRightView so that unbind can
 * detach its listener after clearing the fields, and unbind is allowed only once.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class ExplorerDetailActivity_ViewBinding implements Unbinder {
    private ExplorerDetailActivity target;

    /**
     * Held only so unbind can remove the click listener; it is the same view as target.ivRight,
     * which unbind nulls first.
     */
    private View ivRightView;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    public ExplorerDetailActivity_ViewBinding(ExplorerDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExplorerDetailActivity_ViewBinding(ExplorerDetailActivity target, View source) {
        this.target = target;

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        View view;
        // One lookup serves both the ivRight field and the click method, which is why the error
        // text names both; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight' and method 'onClickShare'");
        target.ivRight = Utils.castView(view, R.id.iv_right2, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        // The debouncing listener ignores clicks that arrive before its previous click has been
        // reset, so rapid repeat taps do not each call onClickShare.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickShare();
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        target.viewMovieList = Utils.findRequiredViewAsType(source, R.id.view_movie_list, "field 'viewMovieList'", RecyclerView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.flExploreDetail = Utils.findRequiredViewAsType(source, R.id.fl_explore_detail, "field 'flExploreDetail'", FrameLayout.class);
        target.rlExploreDetailBackground = Utils.findRequiredViewAsType(source, R.id.rl_explore_detail_background, "field 'rlExploreDetailBackground'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ExplorerDetailActivity target = this.target;
        // Copying target into a local before nulling the field lets the method clear the
        // activity's views after the binding has let go of it; a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.ivImage = null;
        target.ivRight = null;
        target.tvName = null;
        target.tvDesc = null;
        target.layoutHeader = null;
        target.viewMovieList = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.ivShare = null;
        target.flExploreDetail = null;
        target.rlExploreDetailBackground = null;

        // The listener captures target, and once ivRight is cleared this field is the only
        // reference left to the view, so the listener has to be removed here.
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
