/*
 * Dialog that shows the version and change text of an UpgradeData passed through newInstance, with
 * a button that opens its url. setCancelable(false) stops back presses and outside taps from
 * closing it. The button never dismisses either, so the dialog stays up after every tap.
 */
package com.quavoto.tv.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.UpgradeData;
import com.quavoto.tv.util.IntentManager;
import com.quavoto.tv.util.ToastManager;

/**
 * 强制升级框：显示新版本号和更新内容，“立即更新”用浏览器打开下载地址。不能取消，框一直留着直到装上新版本。
 */
public class V2UpgradeDialogFragment extends DialogFragment {

    public static V2UpgradeDialogFragment newInstance(UpgradeData data) {
        V2UpgradeDialogFragment fragment = new V2UpgradeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Set here on every view creation, so the dialog stays non-cancelable when recreated as
        // well.
        setCancelable(false);
        // newInstance must have been given a non-null UpgradeData, because the lines below read it
        // without a check.
        final UpgradeData data = (UpgradeData) getArguments().getSerializable("data");
        View view = inflater.inflate(R.layout.fragment_v2_upgrade_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("发现新版本 V" + data.getVersion());
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.getContent());
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty url shows a toast instead of opening anything, and the dialog
                // remains.
                if (TextUtils.isEmpty(data.getUrl())) {
                    ToastManager.showToast("下载地址为空，请稍后再试");
                } else {
                    IntentManager.start2OuterWebviewActivity(data.getUrl());
                }
            }
        });
        return view;
    }
}
