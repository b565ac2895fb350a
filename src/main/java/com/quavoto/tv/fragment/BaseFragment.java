/*
 * Gives the video fragments toast and loading-dialog helpers that act through the host Activity
 * and do nothing when it is absent or, for the dialog, not a BaseActivity.
 */
package com.quavoto.tv.fragment;

import android.widget.Toast;

import com.norvatix.scorer.activity.BaseActivity;

/**
 * 视频部分 Fragment 的基类：提示和加载框交给所在的 Activity。
 */
public class BaseFragment extends com.norvatix.scorer.fragment.BaseFragment {

    public void showToast(String msg) {
        // No toast while detached, when getActivity() returns null.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoadingDialog() {
        // instanceof is false for null too, so detached fragments skip the dialog without a
        // separate check.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
