/*
 * Connects MainWorksFragment's annotated fields to views in its inflated layout and sends taps on
 * create_tv to onClickToCreate. The constructor looks up each id and fails if a view is missing or
 * has the wrong type. The create_tv listener ignores rapid repeated clicks. unbind may run only
 * once; it clears the fields and removes the listener kept in createTvView.
 */
package com.norvatix.scorer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvatix.scorer.R;

public class MainWorksFragment_ViewBinding implements Unbinder {
  private MainWorksFragment target;

  private View createTvView;

  @UiThread
  public MainWorksFragment_ViewBinding(MainWorksFragment target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", RelativeLayout.class);
    target.nonLl = Utils.findRequiredViewAsType(source, R.id.non_ll, "field 'nonLl'", LinearLayout.class);
    target.createCounterEt = Utils.findRequiredViewAsType(source, R.id.create_counter_et, "field 'createCounterEt'", EditText.class);
    View view;
    // create_tv is looked up once and used for both the field and the click listener. Its
    // reference is kept so the listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.create_tv, "field 'createTv' and method 'onClickToCreate'");
    target.createTv = Utils.castView(view, R.id.create_tv, "field 'createTv'", TextView.class);
    createTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToCreate();
      }
    });
    target.counterRv = Utils.findRequiredViewAsType(source, R.id.counter_rv, "field 'counterRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainWorksFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.nonLl = null;
    target.createCounterEt = null;
    target.createTv = null;
    target.counterRv = null;

    createTvView.setOnClickListener(null);
    createTvView = null;
  }
}
