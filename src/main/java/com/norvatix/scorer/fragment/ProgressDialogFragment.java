/*
 * Shows a loading dialog that cannot be cancelled, as a DialogFragment, with an optional tips
 * line, full-screen system UI, a back-key rule and an automatic timeout. Each newInstance stores
 * its options in the arguments Bundle. onCreateDialog reads timeout, tips and fullscreen to build
 * a LoadingDialog, and onActivityCreated reads back to install a key listener. While the fragment
 * is started, a Timer waits timeOut milliseconds and then posts to handler, which dismisses the
 * dialog if the activity is still running. onStop cancels the timer, and onDestroy drops pending
 * messages and fires the DismissListener once.
 */
package com.norvatix.scorer.fragment;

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
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvatix.scorer.R;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * The delay is in milliseconds. Zero, which is also what a missing timeout reads as, turns off
     * auto-dismiss.
     */
    private long timeOut = 0L;
    private Timer timer = null;
    private DismissListener dismissListener;
    /**
     * Built with the no-argument constructor, so messages go to the looper of the thread that
     * created the fragment. The Timer's background thread posts here instead of touching the
     * dialog itself.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Skips dismissal once the activity is gone or finishing. dismissAllowingStateLoss
            // allows dismissal even after the state has been saved.
            if(getActivity()!=null&&!getActivity().isFinishing()){
                dismissAllowingStateLoss();
            }
        }
    };
    private boolean back;
    private boolean fullscreen;

    /**
     * Example: newInstance(3000) dismisses the dialog about three seconds after onStart.
     */
    public static  ProgressDialogFragment newInstance(int timeOut){
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("timeout", timeOut);
        fragment.setArguments(args);
        return fragment;
    }
    public static  ProgressDialogFragment newInstance(int timeOut, String tips){
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("timeout", timeOut);
        args.putString("tips", tips);
        fragment.setArguments(args);
        return fragment;
    }

    public static  ProgressDialogFragment newInstance(int timeOut, boolean fullscreen){
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("timeout", timeOut);
        args.putBoolean("fullscreen", fullscreen);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The int argument is widened to long; a missing key gives 0.
        timeOut = Long.valueOf(getArguments().getInt("timeout"));
        String tips = getArguments().getString("tips");
        fullscreen = getArguments().getBoolean("fullscreen");
        // fullscreen has to be known before the dialog is built, because LoadingDialog applies the
        // system UI flags in its constructor.
        LoadingDialog fragmentDialog = new LoadingDialog(getActivity(), fullscreen);
        if(!TextUtils.isEmpty(tips))
            fragmentDialog.setTips(tips);
        return fragmentDialog;
    }

    /**
     * This factory stores no timeout, so getInt returns 0 and the dialog stays until the caller
     * dismisses it.
     */
    public static  ProgressDialogFragment newInstance(String tips, boolean back){
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        args.putBoolean("back", back);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart schedules a new full-length timer, so a dialog that is stopped and
        // restarted waits the full timeOut again from the restart.
        if(timeOut!=0L){
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = handler.obtainMessage();
                    handler.sendMessage(message);
                }
            },timeOut);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(timer!=null){
            // Cancelling here stops a timeout that has not yet fired from posting after the
            // fragment stops.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Removes any message already queued, so a late timeout cannot dismiss the dialog after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        // The listener is cleared after it fires, so it runs at most once.
        if(dismissListener!=null){
            dismissListener.dismissCallBack();
            dismissListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read here because getDialog() is only set once the dialog exists. onKey returns back, so
        // true consumes the back key and false leaves it to the dialog.
        back = getArguments().getBoolean("back",false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                    return back;
                }
                return false;
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener){
        this.dismissListener = dismissListener;
    }

    /**
     * The layout is inflated in the constructor, so setTips can find R.id.tips as soon as the
     * dialog exists. Cancelling by touching outside or by pressing back are both turned off.
     */
    static class LoadingDialog extends Dialog implements View.OnClickListener {

        public LoadingDialog(@NonNull Context context, boolean fullscreen) {
            super(context,R.style.dialog_loading);
            Window window = getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            if(fullscreen){
                hideAllLayout2(window.getDecorView());
            }
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading,null);
            setContentView(view);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        void setTips(String tips){
            TextView tipsView = findViewById(R.id.tips);
            // Null or empty tips hide the text view rather than showing blank text.
            if(!TextUtils.isEmpty(tips)){
                tipsView.setText(tips);
                tipsView.setVisibility(View.VISIBLE);
            }else {
                tipsView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    public interface DismissListener{
        void dismissCallBack();
    }

    /**
     * Adds the fragment with a plain commit. If the transaction throws IllegalStateException, for
     * example after the activity has saved its state, the stack trace is printed and the dialog is
     * not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commit();
        }catch (IllegalStateException e){
            e.printStackTrace();
        }
    }

    public static void hideAllLayout2(View v){
        // KitKat and later use immersive sticky mode, where a swipe shows the system bars briefly.
        // Older versions use the stable-layout flag in place of the immersive one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  //布局延伸到导航栏区域
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION               //隐藏底部导航栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY              //沉浸式，上滑临时显示系统栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN             //布局延伸到状态栏区域
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);                  //全屏模式
        } else {
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE //布局保持稳定
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION      //布局延伸到导航栏区域
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION             //隐藏底部导航栏
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);                //全屏模式
        }

    }
}
