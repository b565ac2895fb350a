/*
 * Connects MainMyFragmentFQ's view fields and click handlers to the layout in one constructor
 * call, and undoes it in unbind. Each clickable view is kept in a private field so unbind can
 * remove its listener after the target's fields are cleared. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which ignores repeated clicks until it re-enables. The avatar and the
 * user info area both call onClickLogin, and the record row and the record content both call
 * onClickRecord.
 */
package com.quavoto.tv.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Binds MainMyFragmentFQ in ButterKnife's generated form: every @BindView field and every
 * @OnClick method of the fragment. All lookups are required.
 */
public class MainMyFragmentFQ_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the bindings as already cleared.
   */
  private MainMyFragmentFQ target;
  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View ivAvatorView;
  private View layoutRecordView;
  private View layoutInfoView;
  private View layoutFavorView;
  private View layoutFeedbackView;
  private View layoutShareView;
  private View layoutDownloadView;
  private View layoutSettingView;
  private View layoutRecordContentView;
  private View userInfoLayoutView;

  @UiThread
  public MainMyFragmentFQ_ViewBinding(final MainMyFragmentFQ target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the field and method in the message, so a
    // layout missing any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_avator, "field 'ivAvator' and method 'onClickLogin'");
    // castView throws if the found view is not an ImageView, naming the field.
    target.ivAvator = Utils.castView(view, R.id.iv_avator, "field 'ivAvator'", ImageView.class);
    ivAvatorView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    // Field-only bindings keep no view here, because no listener has to be removed later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMainMyFqVersion = Utils.findRequiredViewAsType(source, R.id.tv_main_my_fq_version, "field 'tvMainMyFqVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_record, "field 'layoutRecord' and method 'onClickRecord'");
    target.layoutRecord = Utils.castView(view, R.id.layout_record, "field 'layoutRecord'", RelativeLayout.class);
    layoutRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_info, "field 'layoutInfo' and method 'onClickInfo'");
    target.layoutInfo = Utils.castView(view, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    layoutInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_favor, "field 'layoutFavor' and method 'onClickFavor'");
    target.layoutFavor = Utils.castView(view, R.id.layout_favor, "field 'layoutFavor'", LinearLayout.class);
    layoutFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onClickFeedback'");
    target.layoutFeedback = Utils.castView(view, R.id.layout_feedback, "field 'layoutFeedback'", LinearLayout.class);
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onClickShare'");
    target.layoutShare = Utils.castView(view, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    // The download row calls onViewClicked rather than a handler named after the row.
    view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onViewClicked'");
    target.layoutDownload = Utils.castView(view, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
    layoutDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "field 'layoutSetting' and method 'onClickSetting'");
    target.layoutSetting = Utils.castView(view, R.id.layout_setting, "field 'layoutSetting'", LinearLayout.class);
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSetting();
      }
    });
    target.viewPlayList = Utils.findRequiredViewAsType(source, R.id.view_play_list, "field 'viewPlayList'", RecyclerView.class);
    // Second view bound to onClickRecord, so both record views run the same handler.
    view = Utils.findRequiredView(source, R.id.layout_record_content, "field 'layoutRecordContent' and method 'onClickRecord'");
    target.layoutRecordContent = Utils.castView(view, R.id.layout_record_content, "field 'layoutRecordContent'", FrameLayout.class);
    layoutRecordContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord();
      }
    });
    target.rlMainMyFq = Utils.findRequiredViewAsType(source, R.id.rl_main_my_fq, "field 'rlMainMyFq'", RelativeLayout.class);
    // Second view bound to onClickLogin, next to the avatar.
    view = Utils.findRequiredView(source, R.id.userInfo_layout, "field 'userInfoLayout' and method 'onClickLogin'");
    target.userInfoLayout = Utils.castView(view, R.id.userInfo_layout, "field 'userInfoLayout'", RelativeLayout.class);
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.tvDownloadTitle = Utils.findRequiredViewAsType(source, R.id.tv_download_title, "field 'tvDownloadTitle'", TextView.class);
    target.tvFavorTitle = Utils.findRequiredViewAsType(source, R.id.tv_favor_title, "field 'tvFavorTitle'", TextView.class);
    target.tvFeedbackTitle = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'tvFeedbackTitle'", TextView.class);
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tvHistoryTitle'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_title, "field 'tvSettingTitle'", TextView.class);
    target.tvSharedTitle = Utils.findRequiredViewAsType(source, R.id.tv_shared_title, "field 'tvSharedTitle'", TextView.class);
    // Plain View fields, so no cast is made.
    target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    target.ivVersionLogo = Utils.findRequiredViewAsType(source, R.id.iv_version_logo, "field 'ivVersionLogo'", ImageView.class);
    target.llMainMyFqTop = Utils.findRequiredViewAsType(source, R.id.ll_main_my_fq_top, "field 'llMainMyFqTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMyFragmentFQ target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment holds no views after unbinding.
    target.ivAvator = null;
    target.tvName = null;
    target.tvMainMyFqVersion = null;
    target.layoutRecord = null;
    target.layoutInfo = null;
    target.layoutFavor = null;
    target.layoutFeedback = null;
    target.layoutShare = null;
    target.layoutDownload = null;
    target.layoutSetting = null;
    target.viewPlayList = null;
    target.layoutRecordContent = null;
    target.rlMainMyFq = null;
    target.userInfoLayout = null;
    target.tvDownloadTitle = null;
    target.tvFavorTitle = null;
    target.tvFeedbackTitle = null;
    target.tvHistoryTitle = null;
    target.tvInfoTitle = null;
    target.tvSettingTitle = null;
    target.tvSharedTitle = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.ivVersionLogo = null;
    target.llMainMyFqTop = null;

    // Removing each listener drops the captured target from the view, and then the stored view
    // reference is cleared.
    ivAvatorView.setOnClickListener(null);
    ivAvatorView = null;
    layoutRecordView.setOnClickListener(null);
    layoutRecordView = null;
    layoutInfoView.setOnClickListener(null);
    layoutInfoView = null;
    layoutFavorView.setOnClickListener(null);
    layoutFavorView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutDownloadView.setOnClickListener(null);
    layoutDownloadView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
    layoutRecordContentView.setOnClickListener(null);
    layoutRecordContentView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
  }
}
