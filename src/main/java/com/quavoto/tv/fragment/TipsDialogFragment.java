/*
 * Shows a text passed in at creation in a dialog whose single button closes it. The text travels
 * in the arguments Bundle under "content", so instances must come from newInstance, and
 * onCreateView reads it back each time the view is built.
 */
package com.quavoto.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavoto.tv.R;

/**
 * 主页打开时的提示框，内容是远程配置里的 splashDesc，“我知道了”关闭。
 */
public class TipsDialogFragment extends DialogFragment {

    /**
     * Keeping the text in the arguments rather than in a field lets it survive the system
     * recreating the fragment.
     */
    public static TipsDialogFragment newInstance(String content) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tips_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant still closes the dialog after the activity has saved its
                // state, where plain dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
