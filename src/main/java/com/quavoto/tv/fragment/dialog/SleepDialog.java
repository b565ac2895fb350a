/*
 * Plain dialog whose one button closes it, built completely in the constructor.
 */
package com.quavoto.tv.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.quavoto.tv.R;

/**
 * 定时关闭到点的提示：定时（30/60/90 分钟）结束或选了“播完本集”且本集播完时，播放器弹出它告诉用户已暂停播放。
 * 点“知道了”关闭；回到详情页时（onResume）详情页也会关掉它。
 */
public class SleepDialog extends Dialog {

    public SleepDialog(Context context) {
        super(context);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sleep);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_sleep_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
