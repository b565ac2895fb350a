package com.norvatix.scorer.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class AskFragment_ViewBinding implements Unbinder {
  private AskFragment target;

  private View view7f080051;

  private View view7f080061;

  /**
   * Binds both TextViews and routes their clicks to onClick; findRequiredView throws if an id is
   * absent from the inflated layout.
   */
  public AskFragment_ViewBinding(final AskFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view7f080051 = view;
    // DebouncingOnClickListener drops a second click that arrives within the same frame, so one
    // tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AskFragment target = this.target;
    // A second unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;

    // Listeners are cleared so the views stop holding a reference to the fragment.
    view7f080051.setOnClickListener(null);
    view7f080051 = null;
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
