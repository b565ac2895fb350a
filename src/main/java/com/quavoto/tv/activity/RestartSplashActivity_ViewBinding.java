/*
 * Connects RestartSplashActivity's annotated fields and click handlers to its layout. The
 * constructor looks up the four views, failing if any is absent or of the wrong type. It wires the
 * ad image and the skip text to onClickAd and onClickJump through debouncing listeners. unbind
 * nulls the fields and detaches the listeners.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class RestartSplashActivity_ViewBinding implements Unbinder {
    private RestartSplashActivity target;

    private View ivAdClickView;
    private View tvJumpClickView;

    public RestartSplashActivity_ViewBinding(RestartSplashActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RestartSplashActivity_ViewBinding(final RestartSplashActivity target, View source) {
        this.target = target;

        target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
        target.layouAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layouAd'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        // Kept so unbind can detach this listener later.
        ivAdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClickJump'");
        target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
        tvJumpClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJump();
            }
        });
    }

    @Override
    public void unbind() {
        RestartSplashActivity target = this.target;
        // target doubles as the bound flag; the first unbind clears it, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashContainer = null;
        target.layouAd = null;
        target.ivAd = null;
        target.tvJump = null;

        ivAdClickView.setOnClickListener(null);
        ivAdClickView = null;
        tvJumpClickView.setOnClickListener(null);
        tvJumpClickView = null;
    }
}
