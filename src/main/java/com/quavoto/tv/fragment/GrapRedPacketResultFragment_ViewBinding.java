/*
 * Fills the fragment's two TextView fields from the inflated layout by id when ButterKnife.bind
 * runs, and clears them again in unbind.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class GrapRedPacketResultFragment_ViewBinding implements Unbinder {
  private GrapRedPacketResultFragment target;

  public GrapRedPacketResultFragment_ViewBinding(GrapRedPacketResultFragment target, View source) {
    this.target = target;

    // A required lookup: it fails at once if the id is missing or the view is not a TextView.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    GrapRedPacketResultFragment target = this.target;
    // unbind may run only once, because target is cleared on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvTip = null;
  }
}
