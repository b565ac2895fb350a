/*
 * Dialog that shows a text and, when a url is given, a button that opens it. Both values come
 * through newInstance in the arguments. onCreateView reads them once and the click handler uses
 * the captured url. The cancel button and the open button both close the dialog.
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
import com.quavoto.tv.util.IntentManager;

/**
 * The notice a play source carries with it (desc), e.g. an app it recommends: "立即前往" opens
 * the source's url in the browser, "取消" just closes the notice.
 */
public class FakeAppFragment extends DialogFragment {

    public static FakeAppFragment newInstance(String desc, String url) {
        FakeAppFragment fragment = new FakeAppFragment();
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fake_app, container, false);
        // Final so that the click listener below can capture it.
        final String url = getArguments().getString("url");
        ((TextView) view.findViewById(R.id.tv_desc)).setText(getArguments().getString("desc"));
        TextView tvOk = view.findViewById(R.id.tv_ok);
        // A null or empty url hides the open button, so its handler is never reached with an empty
        // url.
        tvOk.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2OuterWebviewActivity(url);
                // The dialog closes after handing the url over, so returning to the app does not
                // show it again.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
