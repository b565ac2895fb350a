/*
 * Shows a loading dialog with optional tip text, optional fullscreen mode and optional automatic
 * dismissal. Arguments set by the newInstance factories are read in onCreateDialog (timeout, tips,
 * fullscreen) and onActivityCreated (back). onStart schedules a one-shot Timer whose task posts to
 * the handler, and the handler dismisses the dialog if the activity is still alive. onStop cancels
 * the timer. onDestroy drops any pending dismiss message and fires the DismissListener once.
 */
package com.quavoto.tv.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavoto.tv.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带 loading 提示的 Dialog
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * When true, the key listener consumes the back key.
     */
    private boolean back;

    /**
     * Called once from onDestroy, then cleared.
     */
    private DismissListener dismissListener;

    /**
     * Auto-dismiss delay in milliseconds; 0 means no timer is started.
     */
    private long timeOut = 0;

    private boolean fullscreen;

    /**
     * Only a timeout is given here, so there are no tips, fullscreen is false and back is false.
     */
    public static ProgressDialogFragment newInstance(int timeOut) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeOut);
        f.setArguments(bundle);
        return f;
    }

    public static ProgressDialogFragment newInstance(int timeOut, String hint) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeOut);
        bundle.putString("tips", hint);
        f.setArguments(bundle);
        return f;
    }

    public static ProgressDialogFragment newInstance(int timeOut, boolean fullscreen) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("timeout", timeOut);
        bundle.putBoolean("fullscreen", fullscreen);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing keys fall back to Bundle defaults of 0, null and false. For example,
        // newInstance(String, boolean) stores no timeout, so timeOut becomes 0 and that dialog
        // never auto-dismisses.
        timeOut = getArguments().getInt("timeout");
        String tips = getArguments().getString("tips");
        fullscreen = getArguments().getBoolean("fullscreen");
        // fullscreen is passed to the constructor because the system UI flags are applied there,
        // before the content view is set.
        LoadingDialog dialog = new LoadingDialog(getActivity(), fullscreen);
        if (!TextUtils.isEmpty(tips)) {
            dialog.setTips(tips);
        }
        return dialog;
    }

    /**
     * No timeout is stored, so dialogs built by this factory stay until dismissed by other code.
     */
    public static ProgressDialogFragment newInstance(String title, boolean back) {
        ProgressDialogFragment f = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tips", title);
        bundle.putBoolean("back", back);
        f.setArguments(bundle);
        return f;
    }

    private Timer timer = null;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment, so the
     * dismissal runs there and not on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The state-loss variant avoids an exception when the timeout fires after the
                // activity has saved its state.
                dismissAllowingStateLoss();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (timeOut != 0) {
            // A new Timer is made on each start. With newInstance(3000), the dismiss message is
            // posted about 3 s after onStart.
            timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);
                }
            };
            timer.schedule(timerTask, timeOut);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels the pending dismissal. On the next onStart a new timer waits the full
        // timeout again: stopped 2 s into a 3 s timeout, it waits another 3 s after restart.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Removes a dismiss message already posted by the timer so it cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (dismissListener != null) {
            dismissListener.dismissCallBack();
            // Nulled so the callback cannot fire a second time.
            dismissListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to false when the factory did not store a back flag.
        back = getArguments().getBoolean("back",false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key event. All other keys are passed on
                    // unconsumed.
                    return back;
                }
                return false;
            }
        });
    }

    /**
     * Transparent window, fixed loading layout, and cancellation disabled both by outside touch
     * and by the cancel key.
     */
    static class LoadingDialog extends Dialog implements View.OnClickListener {

        public LoadingDialog(@NonNull Context context,boolean fullscreen) {
            super(context, R.style.dialog_loading);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (fullscreen){
                // The immersive flags are applied to the decor view before the content view is
                // inflated.
                hideAllLayout2(getWindow().getDecorView());
            }
            setContentView(LayoutInflater.from(context).inflate(R.layout.layout_loading, null));
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        void setTips(String tips) {
            // Relies on layout_loading containing a TextView with id tips; an empty string hides
            // it instead of showing blank text.
            TextView tipsTextView = (TextView) findViewById(R.id.tips);
            if (!TextUtils.isEmpty(tips)) {
                tipsTextView.setText(tips);
                tipsTextView.setVisibility(View.VISIBLE);
            } else {
                tipsTextView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Adds itself in a plain commit. If that throws IllegalStateException (for example after state
     * was saved), the error is printed and the dialog is simply not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by callers that need to know when the dialog fragment is destroyed.
     */
    public interface DismissListener {
        void dismissCallBack();
    }

    /**
     * Dialog的全屏
     */
    public static void hideAllLayout2(View view) {
        // From KitKat on, sticky immersive mode is used; older versions get LAYOUT_STABLE instead
        // of IMMERSIVE_STICKY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

}
