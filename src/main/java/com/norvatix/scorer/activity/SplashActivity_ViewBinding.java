/*
 * Binds SplashActivity's splash container field from the view tree and clears it in unbind. The
 * one-argument constructor searches from the window's decor view. The field is set to null when
 * unbinding, and a second unbind throws IllegalStateException.
 */
package com.norvatix.scorer.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if that view is not a RelativeLayout.
    target.splash = Utils.findRequiredViewAsType(source, R.id.splash, "field 'splash'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash = null;
  }
}
