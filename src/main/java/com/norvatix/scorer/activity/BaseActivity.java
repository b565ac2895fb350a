/*
 * Base activity for the app's screens. It wires a shared back control, shows short toasts and
 * manages one progress dialog. Subclasses call initBaseUI after setting a layout that holds
 * iv_left or tv_left, and both views route to onClickBack, which finishes the activity unless a
 * subclass overrides it. Every loading-dialog method finds the dialog through one fragment tag, so
 * only one dialog is tracked at a time, and show, dismiss and query calls can come from any point
 * in a subclass.
 */
package com.norvatix.scorer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norvatix.scorer.R;
import com.norvatix.scorer.fragment.ProgressDialogFragment;

/**
 * desc   : 基础Activity
 */
public class BaseActivity extends FragmentActivity {
    /**
     * The single tag the progress dialog is added under; every show, dismiss and query looks the
     * dialog up by this value.
     */
    private static final String LOADING_DIALOG_TAG = "progress_dialog";
    /**
     * 默认loading时间:10s
     */
    public static final int LOADING_TIME_OUT = 10000;
    /**
     * 设置最大的超时时间可以一直show
     */
    public static final int LOADING_MAX_TIME_OUT = Integer.MAX_VALUE;
    protected ImageView ivBaseLeft;
    protected TextView tvBaseLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 点击返回按钮
     */
    protected void onClickBack() {
        finish();
    }

    /**
     * Must run after setContentView. findViewById returns null when the layout lacks an id, so the
     * null checks let a layout hold only one of the two back views.
     */
    protected void initBaseUI() {
        ivBaseLeft = (ImageView) findViewById(R.id.iv_left);
        tvBaseLeft = (TextView) findViewById(R.id.tv_left);
        if (null != ivBaseLeft) {
            ivBaseLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBack();
                }
            });
        }
        if (null != tvBaseLeft) {
            tvBaseLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickBack();
                }
            });
        }
    }

    public void showToast(String showDis) {
        Toast toast = Toast.makeText(BaseActivity.this, showDis, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Both overloads without a timeout pass LOADING_MAX_TIME_OUT, so the caller is expected to end
     * the dialog with dismissLoadingDialog.
     */
    public void showLoadingDialog() {
        showLoadingDialog(LOADING_MAX_TIME_OUT);
    }

    public void showLoadingDialog(String msg) {
        showLoadingDialog(LOADING_MAX_TIME_OUT, msg);
    }

    /**
     * The timeout goes to ProgressDialogFragment unchanged. The dialog is shown under
     * LOADING_DIALOG_TAG, so dismissLoadingDialog and isShowLoadingDialog can find it; showing it
     * commits the removal of a dialog already shown in the same transaction.
     */
    public void showLoadingDialog(int timeOut) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(timeOut);
        progressDialogFragment.show(ft, LOADING_DIALOG_TAG);
    }

    /**
     * Same steps as the timeout-only overload: remove any old dialog, then show the new one in the
     * same transaction. The message is also passed to ProgressDialogFragment.
     */
    public void showLoadingDialog(int timeOut, String msg) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        ProgressDialogFragment progressDialogFragment = ProgressDialogFragment.newInstance(timeOut, msg);
        progressDialogFragment.show(ft, LOADING_DIALOG_TAG);
    }

    /**
     * dismissAllowingStateLoss lets this run after the activity state has been saved, where a
     * plain dismiss would throw. When nothing is under the tag, this call does nothing.
     */
    public void dismissLoadingDialog() {
        DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        if (prev != null) {
            prev.dismissAllowingStateLoss();
        }
    }

    /**
     * Reports whether the fragment manager holds a fragment under the tag; it does not check
     * whether the dialog window is visible.
     */
    public boolean isShowLoadingDialog() {
        DialogFragment prev = (DialogFragment) getSupportFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
        return prev != null;
    }
}
