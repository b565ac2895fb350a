/*
 * Checks the feedback text locally, then sends it with the optional contact through the shared API
 * service; a loading dialog covers the request and is dismissed in every outcome.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quavoto.tv.R;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.RxUtil;

/**
 * 意见反馈：问题或建议（必填）和联系方式（选填）发给服务器，成功后关闭本页。
 */
public class FeedbackActivity extends BaseActivity {
    private EditText etContent;
    private EditText etContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etContent = findViewById(R.id.et_content);
        etContact = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty and is never sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请写下你的问题或建议");
            return;
        }
        showLoadingDialog();
        // The contact is trimmed too and may be an empty string; it is sent as it is.
        HttpApiServiceProvider.getInstance().provideApiService().feedback(content, etContact.getText().toString().trim())
                .compose(RxUtil.<JsonElement>netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        dismissLoadingDialog();
                        showToast("感谢反馈，我们会尽快处理");
                        // Only success closes the page; after a failure the typed text stays for
                        // another try.
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        // Network or parsing errors show a generic message, because no server
                        // message exists.
                        showToast(getString(R.string.request_failed));
                    }
                });
    }
}
