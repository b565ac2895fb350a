/*
 * Binds SelectVideoItemDownloadFragment's fields to views found in a given root view, and routes
 * taps on four of them to the fragment's handler methods. Each clickable view is also kept in a
 * private field of this binder, so unbind can detach its listener after nulling every target
 * field. Construction must run on the UI thread with a source view that holds every listed id, and
 * unbind may run only once.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class SelectVideoItemDownloadFragment_ViewBinding implements Unbinder {
  private SelectVideoItemDownloadFragment target;

  /**
   * These four fields hold the views that get click listeners. They are kept even where the target
   * has a typed copy, because unbind clears the target's fields before removing listeners.
   */
  private View tvAllView;

  private View layoutSelectDensityView;

  private View tvItemMoreView;

  private View tvVideoitemDownloadYihuancunView;

  @UiThread
  public SelectVideoItemDownloadFragment_ViewBinding(final SelectVideoItemDownloadFragment target,
                                                     View source) {
    this.target = target;

    View view;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    // Lookup and cast are separate because one view serves both as the tvAll field and as the
    // click source. The description string only appears in the exception thrown when the id is
    // missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClickAll'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous tap's re-enable has
    // been posted back to the main thread, so a quick double tap calls onClickAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAll();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_select_density, "field 'layoutSelectDensity' and method 'onClickSelectDensity'");
    target.layoutSelectDensity = Utils.castView(view, R.id.layout_select_density, "field 'layoutSelectDensity'", LinearLayout.class);
    layoutSelectDensityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectDensity();
      }
    });
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    // tv_item_more has no target field; only its listener is bound, so the view is held solely in
    // tvItemMoreView.
    view = Utils.findRequiredView(source, R.id.tv_item_more, "method 'onClickItemMore'");
    tvItemMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickItemMore();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    target.rlVideoitemDownload = Utils.findRequiredViewAsType(source, R.id.rl_videoitem_download, "field 'rlVideoitemDownload'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_videoitem_download_yihuancun, "field 'tvVideoitemDownloadYihuancun' and method 'onClick2DownloadList'");
    target.tvVideoitemDownloadYihuancun = Utils.castView(view, R.id.tv_videoitem_download_yihuancun, "field 'tvVideoitemDownloadYihuancun'", TextView.class);
    tvVideoitemDownloadYihuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2DownloadList();
      }
    });
    // Bound as a plain View with no cast, so any view type under these ids is accepted.
    target.viewVideoitemDownloadTop = Utils.findRequiredView(source, R.id.view_videoitem_download_top, "field 'viewVideoitemDownloadTop'");
    target.viewVideoitemDownloadBottom = Utils.findRequiredView(source, R.id.view_videoitem_download_bottom, "field 'viewVideoitemDownloadBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoItemDownloadFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast with this exception instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvSpace = null;
    target.tvAll = null;
    target.recyclerView = null;
    target.layoutSelectDensity = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.layoutHeader = null;
    target.layoutBottom = null;
    target.rlVideoitemDownload = null;
    target.tvVideoitemDownloadYihuancun = null;
    target.viewVideoitemDownloadTop = null;
    target.viewVideoitemDownloadBottom = null;

    // Listeners are removed through the binder's own references, so views that outlive the
    // fragment no longer call back into it.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    layoutSelectDensityView.setOnClickListener(null);
    layoutSelectDensityView = null;
    tvItemMoreView.setOnClickListener(null);
    tvItemMoreView = null;
    tvVideoitemDownloadYihuancunView.setOnClickListener(null);
    tvVideoitemDownloadYihuancunView = null;
  }
}
