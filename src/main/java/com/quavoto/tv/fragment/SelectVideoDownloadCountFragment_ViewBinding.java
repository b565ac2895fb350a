/*
 * Connects SelectVideoDownloadCountFragment to its inflated layout: the constructor fills
 * recyclerView and routes taps on the cancel view to onClickDismiss, and unbind reverses both.
 */
package com.quavoto.tv.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class SelectVideoDownloadCountFragment_ViewBinding implements Unbinder {
  private SelectVideoDownloadCountFragment target;

  private View tvCancelView;

  @UiThread
  public SelectVideoDownloadCountFragment_ViewBinding(final SelectVideoDownloadCountFragment target,
                                                      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickDismiss'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoDownloadCountFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The view is kept in tvCancelView only so its listener can be detached here.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
