/*
 * Binds eleven views of MainMyFragment's layout to its fields and forwards clicks on the privacy,
 * agreement and share rows to its onClick method; unbind reverses this. ButterKnife.bind in the
 * fragment's onCreateView reaches this constructor with the inflated root. Each lookup must
 * succeed or it throws IllegalStateException naming the field. The three clickable views are also
 * held here so unbind can remove their listeners later.
 */
package com.norvatix.scorer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class MainMyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to refuse a second call.
   */
  private MainMyFragment target;

  /**
   * Kept only for listener removal in unbind; the next two fields serve the same purpose.
   */
  private View privacyPolicyRlView;

  private View userAgreementRlView;

  private View shareRlView;

  /**
   * Each lookup is independent, so the order here only decides which missing or mistyped view is
   * reported first.
   */
  public MainMyFragment_ViewBinding(final MainMyFragment target, View source) {
    this.target = target;

    View view;
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.versionRl = Utils.findRequiredViewAsType(source, R.id.version_rl, "field 'versionRl'", RelativeLayout.class);
    target.blank1 = Utils.findRequiredViewAsType(source, R.id.blank1, "field 'blank1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy_rl, "field 'privacyPolicyRl' and method 'onClick'");
    target.privacyPolicyRl = Utils.castView(view, R.id.privacy_policy_rl, "field 'privacyPolicyRl'", RelativeLayout.class);
    privacyPolicyRlView = view;
    // Debounced: a click that lands before the previously accepted click has been released on the
    // main thread is dropped. A fast double tap on a row therefore calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.blank2 = Utils.findRequiredViewAsType(source, R.id.blank2, "field 'blank2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_agreement_rl, "field 'userAgreementRl' and method 'onClick'");
    target.userAgreementRl = Utils.castView(view, R.id.user_agreement_rl, "field 'userAgreementRl'", RelativeLayout.class);
    userAgreementRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.blank3 = Utils.findRequiredViewAsType(source, R.id.blank3, "field 'blank3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_rl, "field 'shareRl' and method 'onClick'");
    target.shareRl = Utils.castView(view, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    shareRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.blank4 = Utils.findRequiredViewAsType(source, R.id.blank4, "field 'blank4'", TextView.class);
    // layoutRoot must be a LinearLayout; any other root class in the layout makes this lookup
    // throw.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainMyFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding the old hierarchy.
    target.llBack = null;
    target.versionTv = null;
    target.versionRl = null;
    target.blank1 = null;
    target.privacyPolicyRl = null;
    target.blank2 = null;
    target.userAgreementRl = null;
    target.blank3 = null;
    target.shareRl = null;
    target.blank4 = null;
    target.layoutRoot = null;

    // Removing the listeners ends the references from these views back to the fragment held by the
    // anonymous listeners.
    privacyPolicyRlView.setOnClickListener(null);
    privacyPolicyRlView = null;
    userAgreementRlView.setOnClickListener(null);
    userAgreementRlView = null;
    shareRlView.setOnClickListener(null);
    shareRlView = null;
  }
}
