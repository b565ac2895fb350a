/*
 * Wires SplashActivity's container, ad layout, ad image and skip text to their views, and routes
 * taps on the ad image and the skip text to onClickAd and onClickJump. The constructor fills the
 * activity fields and installs both listeners. unbind reverses both steps and can run only once
 * per binding.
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

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    /**
     * Ad image view, kept so unbind can remove its click listener.
     */
    private View view7f0800ef;

    /**
     * Skip text view, kept for the same reason.
     */
    private View view7f0802bb;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
        target.layouAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layouAd'", FrameLayout.class);
        // One lookup serves both the ivAd field and its click handler.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClickAd'");
        target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        view7f0800ef = view;
        // The debouncing listener drops taps that arrive too close together, so a double tap does
        // not run onClickAd twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAd();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClickJump'");
        target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
        view7f0802bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickJump();
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashContainer = null;
        target.layouAd = null;
        target.ivAd = null;
        target.tvJump = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the released activity.
        view7f0800ef.setOnClickListener(null);
        view7f0800ef = null;
        view7f0802bb.setOnClickListener(null);
        view7f0802bb = null;
    }
}
