/*
 * Connects CounterMoreActivity's twelve view fields to its layout and sends taps on seven of them
 * to the activity's single onClick(View), which branches on the tapped view's id. Every lookup
 * throws with its description when the view is absent or has another type, so the layout must hold
 * all twelve ids. The seven clickable views are kept in fields only so unbind can remove their
 * listeners. unbind also nulls every view field on the activity and throws if called a second
 * time.
 */
package com.norvatix.scorer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class CounterMoreActivity_ViewBinding implements Unbinder {
  private CounterMoreActivity target;

  private View quitIvView;
  private View addCountIvView;
  private View plusCountIvView;
  private View deleteLlView;
  private View hisLlView;
  private View resetLlView;
  private View screenLlView;

  public CounterMoreActivity_ViewBinding(CounterMoreActivity target) {
    // Roots every lookup at the window's decor view, so views anywhere in the activity's content
    // are reachable.
    this(target, target.getWindow().getDecorView());
  }

  public CounterMoreActivity_ViewBinding(final CounterMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quit_iv, "field 'quitIv' and method 'onClick'");
    target.quitIv = Utils.castView(view, R.id.quit_iv, "field 'quitIv'", ImageView.class);
    quitIvView = view;
    // Each listener passes the tapped view itself as p0, which is what onClick switches on. The
    // debouncing base class ignores further taps until the main thread has handled the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are looked up and cast in one call and are not kept in this
    // class.
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.counterNameTv = Utils.findRequiredViewAsType(source, R.id.counter_name_tv, "field 'counterNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_count_iv, "field 'addCountIv' and method 'onClick'");
    target.addCountIv = Utils.castView(view, R.id.add_count_iv, "field 'addCountIv'", ImageView.class);
    addCountIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.plus_count_iv, "field 'plusCountIv' and method 'onClick'");
    target.plusCountIv = Utils.castView(view, R.id.plus_count_iv, "field 'plusCountIv'", ImageView.class);
    plusCountIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_ll, "field 'deleteLl' and method 'onClick'");
    target.deleteLl = Utils.castView(view, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    deleteLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.his_ll, "field 'hisLl' and method 'onClick'");
    target.hisLl = Utils.castView(view, R.id.his_ll, "field 'hisLl'", LinearLayout.class);
    hisLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_ll, "field 'resetLl' and method 'onClick'");
    target.resetLl = Utils.castView(view, R.id.reset_ll, "field 'resetLl'", LinearLayout.class);
    resetLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_ll, "field 'screenLl' and method 'onClick'");
    target.screenLl = Utils.castView(view, R.id.screen_ll, "field 'screenLl'", LinearLayout.class);
    screenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CounterMoreActivity target = this.target;
    // this.target is set to null on the next line, so this check makes a repeated unbind fail
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quitIv = null;
    target.titleNameTv = null;
    target.llBack = null;
    target.counterNameTv = null;
    target.addCountIv = null;
    target.countTv = null;
    target.plusCountIv = null;
    target.layoutContent = null;
    target.deleteLl = null;
    target.hisLl = null;
    target.resetLl = null;
    target.screenLl = null;

    // Clearing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer keep it reachable.
    quitIvView.setOnClickListener(null);
    quitIvView = null;
    addCountIvView.setOnClickListener(null);
    addCountIvView = null;
    plusCountIvView.setOnClickListener(null);
    plusCountIvView = null;
    deleteLlView.setOnClickListener(null);
    deleteLlView = null;
    hisLlView.setOnClickListener(null);
    hisLlView = null;
    resetLlView.setOnClickListener(null);
    resetLlView = null;
    screenLlView.setOnClickListener(null);
    screenLlView = null;
  }
}
