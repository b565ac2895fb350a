/*
 * Fills the fragment's layout, list and progress bar fields from the inflated view by id when
 * ButterKnife.bind runs, and sets them back to null in unbind.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavoto.tv.R;
import com.quavoto.tv.widget.RefreshRecyclerView;

public class MainExploreFragment_ViewBinding implements Unbinder {
  private MainExploreFragment target;

  public MainExploreFragment_ViewBinding(MainExploreFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at bind time.
    target.llMainExplore = Utils.findRequiredViewAsType(source, R.id.ll_main_explore, "field 'llMainExplore'", LinearLayout.class);
    target.rvMovie = Utils.findRequiredViewAsType(source, R.id.rv_movie, "field 'rvMovie'", RefreshRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainExploreFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMainExplore = null;
    target.rvMovie = null;
    target.progressBar = null;
  }
}
