/*
 * Shows and hides one progress dialog fragment per activity, found by a fixed fragment tag. Each
 * show overload replaces any dialog already under that tag in the same transaction, so repeated
 * calls leave one dialog instead of stacking them, and dismiss finds it by the same tag. The
 * overloads differ only in which of timeout and tip text they pass on; the tip-only overload uses
 * the default timeout. An activity that is null or not a FragmentActivity is ignored without
 * error.
 */
package com.quavoto.tv.util;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quavoto.tv.fragment.ProgressDialogFragment;

public class LoadingDialogUtil {

    /** 默认10秒后close**/
    public final static int LOADING_TIME_OUT = 10000;

    /**
     * Both showing and dismissing use this one tag, so a dialog that other code shows under the
     * same tag would also be replaced or dismissed here.
     */
    private static final String LOADING_DIALOG_TAG = "progress_dialog";


    /**
     * 显示加载动画
     **/
    public static void showLoadingDialog(Activity activity, int timeOut) {
        // Only a FragmentActivity has the support fragment manager used here; for any other
        // activity, or null, the call does nothing and no dialog appears.
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
            if (prev != null) {
                // The removal is only queued in ft. It takes effect when show commits that same
                // transaction, so the old and new dialogs are swapped in one step.
                ft.remove(prev);
            }

            ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(timeOut);
            // show(ft, tag) commits ft, so the old dialog's removal goes with it. Calling it after
            // the activity has saved its state throws IllegalStateException.
            progressDialogFragment.show(ft, LOADING_DIALOG_TAG);
        }
    }

    /**
     * 显示加载动画
     **/
    public static void showLoadingDialog(Activity activity, String tips) {
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
            if (prev != null) {
                ft.remove(prev);
            }

            // With only a tip text, the timeout falls back to LOADING_TIME_OUT.
            ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(LOADING_TIME_OUT, tips);
            progressDialogFragment.show(ft, LOADING_DIALOG_TAG);
        }
    }

    /**
     * 显示加载动画
     **/
    public static void showLoadingDialog(Activity activity, int timeOut, String tips) {
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentTransaction ft = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
            Fragment prev = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
            if (prev != null) {
                ft.remove(prev);
            }

            ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(timeOut, tips);
            progressDialogFragment.show(ft, LOADING_DIALOG_TAG);
        }
    }

    /**
     * 取消加载动画
     **/
    public static void dismissLoadingDialog(Activity activity) {
        if (activity != null && activity instanceof FragmentActivity) {
            DialogFragment prev = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
            if (prev != null) {
                // Unlike the show path, dismissAllowingStateLoss does not throw when the activity
                // has already saved its state, so hiding also works from late callbacks. If no
                // dialog is found, nothing happens.
                prev.dismissAllowingStateLoss();
            }
        }
    }
}
