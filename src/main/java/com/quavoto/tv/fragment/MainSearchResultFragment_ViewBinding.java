/*
 * Connects MainSearchResultFragment's @BindView fields to the views in its inflated layout,
 * matched by resource id. It also makes a tap on the feedback icon call onViewClicked. unbind
 * clears those fields and the listener, and it is valid only once.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;
import com.quavoto.tv.widget.RefreshRecyclerView;

public class MainSearchResultFragment_ViewBinding implements Unbinder {
  private MainSearchResultFragment target;

  /**
   * Keeps the feedback view so that unbind can remove its listener after the target's fields have
   * been set to null.
   */
  private View view7f080127;

  public MainSearchResultFragment_ViewBinding(final MainSearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.searchTishi = Utils.findRequiredViewAsType(source, R.id.search_tishi, "field 'searchTishi'", TextView.class);
    target.rlMainSearchResult = Utils.findRequiredViewAsType(source, R.id.rl_main_search_result, "field 'rlMainSearchResult'", RelativeLayout.class);
    target.ivSearchResultNofound = Utils.findRequiredViewAsType(source, R.id.iv_search_result_nofound, "field 'ivSearchResultNofound'", ImageView.class);
    // A single lookup serves both the field and the click handler, so a missing id fails with a
    // message that names both.
    view = Utils.findRequiredView(source, R.id.iv_search_result_feedback, "field 'ivSearchResultFeedback' and method 'onViewClicked'");
    target.ivSearchResultFeedback = Utils.castView(view, R.id.iv_search_result_feedback, "field 'ivSearchResultFeedback'", ImageView.class);
    view7f080127 = view;
    // The debouncing listener filters rapid repeat taps, which keeps one quick double tap from
    // opening two feedback dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MainSearchResultFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTishi = null;
    target.rlMainSearchResult = null;
    target.ivSearchResultNofound = null;
    target.ivSearchResultFeedback = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's hold on the fragment through the view.
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
  }
}
