/*
 * Binds the views of MainIndexFragment's layout to the fragment's fields and routes clicks on
 * eleven controls to its onClick method, then undoes all of it on unbind. The constructor looks up
 * each id under the given root view and assigns the typed view to the fragment's field. For each
 * clickable view it also keeps the raw view in a private field of this class, so the listener can
 * be removed later. unbind must follow the constructor exactly once; it clears the fragment's
 * fields first and then detaches each stored listener.
 */
package com.norvatix.scorer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class MainIndexFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and nulled by unbind, which treats null as
   * the sign of a second call.
   */
  private MainIndexFragment target;

  /**
   * Raw handle to a clickable view, kept only so unbind can remove its listener; the other fields
   * ending in View below follow the same pattern.
   */
  private View zhuAddScoreIvView;

  private View zhuReduceScoreIvView;

  private View keAddScoreIvView;

  private View keReduceScoreIvView;

  private View startCountTvView;

  private View exchangeTvView;

  private View resetTvView;

  private View saveTvView;

  private View screenTvView;

  private View historyTvView;

  private View stopCountTvView;

  /**
   * Runs every lookup eagerly against source, the inflated root of the fragment's layout. If an id
   * is absent, or its view is not of the requested class, the ButterKnife helpers throw
   * IllegalStateException naming the field from the description string. A layout edit that drops
   * or retypes one of these views therefore fails here rather than later.
   */
  public MainIndexFragment_ViewBinding(final MainIndexFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between the untyped lookup and the cast.
    View view;
    // Non-clickable fields need one typed lookup each and get no listener.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.hourTitleTv = Utils.findRequiredViewAsType(source, R.id.hour_title_tv, "field 'hourTitleTv'", TextView.class);
    target.minuteTitleTv = Utils.findRequiredViewAsType(source, R.id.minute_title_tv, "field 'minuteTitleTv'", TextView.class);
    target.secondTitleTv = Utils.findRequiredViewAsType(source, R.id.second_title_tv, "field 'secondTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.matchNameEt = Utils.findRequiredViewAsType(source, R.id.match_name_et, "field 'matchNameEt'", EditText.class);
    target.team1NameEt = Utils.findRequiredViewAsType(source, R.id.team1_name_et, "field 'team1NameEt'", EditText.class);
    target.team2NameEt = Utils.findRequiredViewAsType(source, R.id.team2_name_et, "field 'team2NameEt'", EditText.class);
    target.zhuTwoScoreTv = Utils.findRequiredViewAsType(source, R.id.zhu_two_score_tv, "field 'zhuTwoScoreTv'", TextView.class);
    target.zhuOneScoreTv = Utils.findRequiredViewAsType(source, R.id.zhu_one_score_tv, "field 'zhuOneScoreTv'", TextView.class);
    target.keOneScoreTv = Utils.findRequiredViewAsType(source, R.id.ke_one_score_tv, "field 'keOneScoreTv'", TextView.class);
    target.keTwoScoreTv = Utils.findRequiredViewAsType(source, R.id.ke_two_score_tv, "field 'keTwoScoreTv'", TextView.class);
    // Clickable views take two steps. findRequiredView fetches the untyped view so it can be
    // stored and given a listener, then castView checks its type before it is assigned to the
    // fragment field.
    view = Utils.findRequiredView(source, R.id.zhu_add_score_iv, "field 'zhuAddScoreIv' and method 'onClick'");
    target.zhuAddScoreIv = Utils.castView(view, R.id.zhu_add_score_iv, "field 'zhuAddScoreIv'", ImageView.class);
    zhuAddScoreIvView = view;
    // Every click on these controls goes to the single target.onClick, which must tell them apart
    // by the clicked view's id. The debouncing base class drops a click that arrives before the
    // previously accepted one has been released on the main thread. Two quick taps, even on
    // different buttons here, therefore produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the final constructor parameter captured by this listener, so the view holds a
        // reference to the fragment until unbind removes the listener.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhu_reduce_score_iv, "field 'zhuReduceScoreIv' and method 'onClick'");
    target.zhuReduceScoreIv = Utils.castView(view, R.id.zhu_reduce_score_iv, "field 'zhuReduceScoreIv'", ImageView.class);
    zhuReduceScoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ke_add_score_iv, "field 'keAddScoreIv' and method 'onClick'");
    target.keAddScoreIv = Utils.castView(view, R.id.ke_add_score_iv, "field 'keAddScoreIv'", ImageView.class);
    keAddScoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ke_reduce_score_iv, "field 'keReduceScoreIv' and method 'onClick'");
    target.keReduceScoreIv = Utils.castView(view, R.id.ke_reduce_score_iv, "field 'keReduceScoreIv'", ImageView.class);
    keReduceScoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_count_tv, "field 'startCountTv' and method 'onClick'");
    target.startCountTv = Utils.castView(view, R.id.start_count_tv, "field 'startCountTv'", TextView.class);
    startCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_tv, "field 'exchangeTv' and method 'onClick'");
    target.exchangeTv = Utils.castView(view, R.id.exchange_tv, "field 'exchangeTv'", TextView.class);
    exchangeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'onClick'");
    target.resetTv = Utils.castView(view, R.id.reset_tv, "field 'resetTv'", TextView.class);
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.screen_tv, "field 'screenTv' and method 'onClick'");
    target.screenTv = Utils.castView(view, R.id.screen_tv, "field 'screenTv'", TextView.class);
    screenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_tv, "field 'historyTv' and method 'onClick'");
    target.historyTv = Utils.castView(view, R.id.history_tv, "field 'historyTv'", TextView.class);
    historyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.stop_count_tv, "field 'stopCountTv' and method 'onClick'");
    target.stopCountTv = Utils.castView(view, R.id.stop_count_tv, "field 'stopCountTv'", TextView.class);
    stopCountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MainIndexFragment target = this.target;
    // A second call finds target already null and throws, so each bind must be matched by exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the remaining steps keeps the guard effective even if one of those
    // steps throws.
    this.target = null;

    // Nulling the fragment's view fields lets the fragment outlive its view without keeping the
    // old hierarchy alive. Any later use of these fields then fails fast with a
    // NullPointerException.
    target.llBack = null;
    target.hourTitleTv = null;
    target.minuteTitleTv = null;
    target.secondTitleTv = null;
    target.timeTv = null;
    target.matchNameEt = null;
    target.team1NameEt = null;
    target.team2NameEt = null;
    target.zhuTwoScoreTv = null;
    target.zhuOneScoreTv = null;
    target.keOneScoreTv = null;
    target.keTwoScoreTv = null;
    target.zhuAddScoreIv = null;
    target.zhuReduceScoreIv = null;
    target.keAddScoreIv = null;
    target.keReduceScoreIv = null;
    target.startCountTv = null;
    target.exchangeTv = null;
    target.resetTv = null;
    target.saveTv = null;
    target.screenTv = null;
    target.historyTv = null;
    target.layoutRoot = null;
    target.stopCountTv = null;

    // Removing each listener breaks the view-to-fragment reference held by the anonymous
    // listeners; the stored raw view is dropped afterwards. These fields are non-null here because
    // the constructor either assigned all of them or threw.
    zhuAddScoreIvView.setOnClickListener(null);
    zhuAddScoreIvView = null;
    zhuReduceScoreIvView.setOnClickListener(null);
    zhuReduceScoreIvView = null;
    keAddScoreIvView.setOnClickListener(null);
    keAddScoreIvView = null;
    keReduceScoreIvView.setOnClickListener(null);
    keReduceScoreIvView = null;
    startCountTvView.setOnClickListener(null);
    startCountTvView = null;
    exchangeTvView.setOnClickListener(null);
    exchangeTvView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    screenTvView.setOnClickListener(null);
    screenTvView = null;
    historyTvView.setOnClickListener(null);
    historyTvView = null;
    stopCountTvView.setOnClickListener(null);
    stopCountTvView = null;
  }
}
