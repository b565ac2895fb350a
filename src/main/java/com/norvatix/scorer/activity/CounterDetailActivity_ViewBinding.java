/*
 * Connects CounterDetailActivity's view fields to its layout and routes taps on quit_iv and
 * delete_all_tv to onClickToQuit and onClickDelete. Each lookup throws with the given description
 * when a required view is missing or has the wrong type. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind also nulls the target's view fields and
 * refuses a second call.
 */
package com.norvatix.scorer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class CounterDetailActivity_ViewBinding implements Unbinder {
  private CounterDetailActivity target;

  private View quitIvView;
  private View deleteAllTvView;

  public CounterDetailActivity_ViewBinding(CounterDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public CounterDetailActivity_ViewBinding(final CounterDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.quit_iv, "field 'quitIv' and method 'onClickToQuit'");
    target.quitIv = Utils.castView(view, R.id.quit_iv, "field 'quitIv'", ImageView.class);
    quitIvView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToQuit();
      }
    });
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_all_tv, "field 'deleteAllTv' and method 'onClickDelete'");
    target.deleteAllTv = Utils.castView(view, R.id.delete_all_tv, "field 'deleteAllTv'", TextView.class);
    deleteAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CounterDetailActivity target = this.target;
    // target is set to null just below, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quitIv = null;
    target.titleNameTv = null;
    target.deleteAllTv = null;
    target.llBack = null;
    target.contentRv = null;

    quitIvView.setOnClickListener(null);
    quitIvView = null;
    deleteAllTvView.setOnClickListener(null);
    deleteAllTvView = null;
  }
}
