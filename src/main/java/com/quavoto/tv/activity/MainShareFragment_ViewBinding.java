/*
 * Binds three view fields of MainShareFragment and routes five clickable views to its handler
 * methods through debouncing listeners. It keeps each clickable view so that unbind can detach its
 * listener.
 */
package com.quavoto.tv.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavoto.tv.R;

public class MainShareFragment_ViewBinding implements Unbinder {
  private MainShareFragment target;

  private View viewCopyCode;

  private View viewShareWx;

  private View viewShareWxc;

  private View viewSave;

  private View viewCopyLink;

  /**
   * Every lookup is a required one, so a missing id fails right away, using the given field or
   * method name in the message.
   */
  public MainShareFragment_ViewBinding(final MainShareFragment target, View source) {
    this.target = target;

    View view;
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
    target.layoutInviteCode = Utils.findRequiredViewAsType(source, R.id.layout_invite_code, "field 'layoutInviteCode'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy_code, "method 'onClickCopyCode'");
    viewCopyCode = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'onClickShareWX'");
    viewShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_wxc, "method 'onClickShareWXC'");
    viewShareWxc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareWXC();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClickSaveQr'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSaveQr();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_link, "method 'onClickCopyLink'");
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCopyLink();
      }
    });
  }

  @Override
  public void unbind() {
    MainShareFragment target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteCode = null;
    target.layoutInviteCode = null;
    target.tvDesc = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer call
    // into it after unbind.
    viewCopyCode.setOnClickListener(null);
    viewCopyCode = null;
    viewShareWx.setOnClickListener(null);
    viewShareWx = null;
    viewShareWxc.setOnClickListener(null);
    viewShareWxc = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
  }
}
