/*
 * Dialog for requesting a movie. The title field starts with the keyword passed to newInstance, an
 * optional note field follows, and both are sent as one feedback text. The submit click checks the
 * title, builds the text and calls submit(), which posts it through the API service on the
 * schedulers from RxUtil. The outcome is reported by toast, and the dialog closes only on success,
 * so the typed text stays for a retry after a failure.
 */
package com.quavoto.tv.fragment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.quavoto.tv.R;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.RxUtil;
import com.quavoto.tv.util.ToastManager;

/**
 * 搜不到影片时的求片框：片名预先填上搜索词，可补充说明；提交后作为一条反馈（“求片：片名 说明”）发给服务器。
 */
public class AddMovieFeedBackDialogFragment extends DialogFragment {

    public static AddMovieFeedBackDialogFragment newInstance(String keyword) {
        AddMovieFeedBackDialogFragment fragment = new AddMovieFeedBackDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_movie_feedback, container, false);
        final EditText etName = view.findViewById(R.id.et_name);
        final EditText etContent = view.findViewById(R.id.et_content);
        // Without arguments, the title field starts empty.
        etName.setText(getArguments() == null ? null : getArguments().getString("keyword"));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                // A title that is blank after trimming, spaces only included, stops here with a
                // toast and nothing is sent.
                if (TextUtils.isEmpty(name)) {
                    ToastManager.showToast("请填写影片名");
                    return;
                }
                // The outer trim removes the trailing space when the note is empty, e.g. title
                // "ABC" with no note gives "求片：ABC".
                submit(("求片：" + name + " " + etContent.getText().toString().trim()).trim());
            }
        });
        return view;
    }

    private void submit(String content) {
        // Each tap on submit that passes the check starts its own request.
        HttpApiServiceProvider.getInstance().provideApiService().feedback(content, "")
                .compose(RxUtil.<JsonElement>netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        // Only this branch dismisses, so after a server refusal or a network error
                        // the user can edit and submit again.
                        ToastManager.showToast("已收到，我们会尽快上架");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                        // Shows the server's message as is; ApiResult.parse turns a missing or
                        // null msg into an empty string, so the toast may be blank.
                        ToastManager.showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        // Network, HTTP and parse errors all end here with the same generic
                        // message; the stack trace goes to the log.
                        ToastManager.showToast("提交失败，请检查网络后重试");
                    }
                });
    }
}
