/*
 * Connects HistoryRecActivity's annotated fields and its click handler to views in the layout, and
 * undoes that in unbind. The constructor finds each required view by id, casts it and stores it in
 * the target's package-private fields. The two clickable views get a DebouncingOnClickListener
 * that forwards to target.onClick. Those two views are also kept in this object so that unbind can
 * remove their listeners. unbind clears the target, so a second call throws IllegalStateException.
 */
package com.norvatix.scorer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class HistoryRecActivity_ViewBinding implements Unbinder {
  private HistoryRecActivity target;

  private View quitIvView;
  private View deleteAllTvView;

  @UiThread
  public HistoryRecActivity_ViewBinding(HistoryRecActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecActivity_ViewBinding(final HistoryRecActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message uses the description string,
    // which names both the field and the method bound to this view.
    view = Utils.findRequiredView(source, R.id.quit_iv, "field 'quitIv' and method 'onClick'");
    target.quitIv = Utils.castView(view, R.id.quit_iv, "field 'quitIv'", ImageView.class);
    quitIvView = view;
    // Both listeners call the same onClick, which tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_all_tv, "field 'deleteAllTv' and method 'onClick'");
    target.deleteAllTv = Utils.castView(view, R.id.delete_all_tv, "field 'deleteAllTv'", TextView.class);
    deleteAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quitIv = null;
    target.llBack = null;
    target.historyRv = null;
    target.deleteAllTv = null;

    // The listeners are removed because they hold the activity through target.
    quitIvView.setOnClickListener(null);
    quitIvView = null;
    deleteAllTvView.setOnClickListener(null);
    deleteAllTvView = null;
  }
}
