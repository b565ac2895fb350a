/*
 * Connects MainSearchHistoryFragment's @BindView fields to the views in its inflated layout,
 * matched by resource id. It also makes a tap on the delete icon call onClickClear. unbind undoes
 * both steps and can run only once per binding.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavoto.tv.R;
import com.quavoto.tv.widget.TomatoViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MainSearchHistoryFragment_ViewBinding implements Unbinder {
  private MainSearchHistoryFragment target;

  /**
   * Keeps the delete view so that unbind can still remove its click listener after the target's
   * fields have been set to null.
   */
  private View view7f0800fc;

  public MainSearchHistoryFragment_ViewBinding(final MainSearchHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field in the quoted text if the
    // id is missing or the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClickClear'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view7f0800fc = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps, so a double tap clears the
    // history once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", SlidingTabLayout.class);
    target.llMainSearchHistoryBackground = Utils.findRequiredViewAsType(source, R.id.ll_main_search_history_background, "field 'llMainSearchHistoryBackground'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", TomatoViewPager.class);
    target.layoutHistoryTitle = Utils.findRequiredViewAsType(source, R.id.layout_history_title, "field 'layoutHistoryTitle'", RelativeLayout.class);
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    MainSearchHistoryFragment target = this.target;
    // target is set to null before the fields are cleared, so a second call is rejected instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivDel = null;
    target.layoutTab = null;
    target.llMainSearchHistoryBackground = null;
    target.viewPager = null;
    target.layoutHistoryTitle = null;
    target.layoutTag = null;

    // Detaching the listener stops the anonymous class from keeping the fragment reachable through
    // the view.
    view7f0800fc.setOnClickListener(null);
    view7f0800fc = null;
  }
}
