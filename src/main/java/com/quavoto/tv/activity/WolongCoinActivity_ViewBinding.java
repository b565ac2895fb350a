/*
 * Connects WolongCoinActivity's header, count text and coin list views to its fields, and routes
 * the go button's clicks to onClickGo. The constructor finds each view by ID, and unbind nulls the
 * fields and removes the button's listener.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;
import com.quavoto.tv.widget.RefreshRecyclerView;

public class WolongCoinActivity_ViewBinding implements Unbinder {
  private WolongCoinActivity target;

  /**
   * The go button has no field in the activity, so this reference is the only way unbind can reach
   * it to detach the listener.
   */
  private View viewGo;

  public WolongCoinActivity_ViewBinding(WolongCoinActivity target) {
    // Requires the activity's content view to be set, because lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WolongCoinActivity_ViewBinding(final WolongCoinActivity target, View source) {
    this.target = target;

    View view;
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // The list is looked up as the app's RefreshRecyclerView type, so the layout must use that
    // class for this ID.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_coin_list, "field 'recyclerView'", RefreshRecyclerView.class);
    // Looked up only to attach the click handler, so no cast into a field is needed.
    view = Utils.findRequiredView(source, R.id.btn_go, "method 'onClickGo'");
    viewGo = view;
    // The debouncing listener filters quick repeated taps, which would otherwise start the mission
    // center more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGo();
      }
    });
  }

  @Override
  public void unbind() {
    WolongCoinActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.layoutHeader = null;
    target.recyclerView = null;

    // Detaching the listener drops this binding's reference to the activity held through the
    // handler.
    viewGo.setOnClickListener(null);
    viewGo = null;
  }
}
