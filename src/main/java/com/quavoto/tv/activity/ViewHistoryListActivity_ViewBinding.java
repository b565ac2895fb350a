/*
 * Connects the history-list screen's views to a ViewHistoryListActivity and routes three of its
 * text views' clicks to the activity's handlers. The constructor looks up each view by ID in the
 * source view and stores it in the activity's field, while unbind nulls those fields and detaches
 * the listeners. Binding must happen after the activity's layout is set, or the required lookups
 * fail.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class ViewHistoryListActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a second unbind call can be detected.
   */
  private ViewHistoryListActivity target;

  /**
   * Kept so unbind can remove the click listener from the delete view after the activity's field
   * has been nulled.
   */
  private View viewDel;

  private View viewRight;

  private View viewAll;

  /**
   * Binds against the window's decor view, which holds the whole content layout, so every ID below
   * must exist in the activity's inflated layout.
   */
  public ViewHistoryListActivity_ViewBinding(ViewHistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the ID is missing or has the wrong type, so a layout change
   * that drops or retypes one of these views fails at bind time instead of later with a null
   * field.
   */
  public ViewHistoryListActivity_ViewBinding(final ViewHistoryListActivity target, View source) {
    this.target = target;

    View view;
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    // Looked up once and used for two purposes: it is cast into the tvDel field and also gets the
    // delete click handler.
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClickDel'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    viewDel = view;
    // The debouncing listener filters repeated clicks that arrive in quick succession before
    // calling the handler, so a fast double tap does not run onClickDel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDel();
      }
    });
    target.rlHistoryList = Utils.findRequiredViewAsType(source, R.id.rl_history_list, "field 'rlHistoryList'", RelativeLayout.class);
    target.llViewHistoryListBottom = Utils.findRequiredViewAsType(source, R.id.ll_view_history_list_bottom, "field 'llViewHistoryListBottom'", LinearLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The same view-plus-handler pattern as the delete view, here for the right-hand header text.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickRight'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // The field name differs from the layout ID, so renaming either side means changing this
    // lookup.
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvMovie'", RecyclerView.class);
    target.layoutDel = Utils.findRequiredViewAsType(source, R.id.layout_del, "field 'layoutDel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHistoryListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.ivRight2 = null;
    target.tvDel = null;
    target.rlHistoryList = null;
    target.llViewHistoryListBottom = null;
    target.ivLeft = null;
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.layoutHeader = null;
    target.rvMovie = null;
    target.layoutDel = null;
    target.tvAll = null;

    // Listeners are detached last, through the saved views, because the activity's fields were
    // already nulled above.
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
  }
}
