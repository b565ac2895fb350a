/*
 * Checks the phone number and password locally and sends them to the login endpoint. A reply that
 * carries a user id is saved and announced by an event before the page closes.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoto.tv.R;
import com.quavoto.tv.bean.User;
import com.quavoto.tv.event.LoginSuccessEvent;
import com.quavoto.tv.http.ApiResultCallBack;
import com.quavoto.tv.http.HttpApiServiceProvider;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.RxUtil;

import de.greenrobot.event.EventBus;

/**
 * 登录：手机号和密码交给服务器，成功后把回复的用户信息（含 userId 和 token）存进 AppInfoSPManager，
 * 发 LoginSuccessEvent 让“我的”页刷新，然后关闭本页。
 */
public class LoginNewActivity extends BaseActivity {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // The password is not trimmed, so spaces are sent as typed.
        String password = etPassword.getText().toString();
        // matches needs the whole string to fit: eleven digits starting with 1. For example,
        // 13800138000 passes, while +8613800138000 or a ten-digit number fails.
        if (!phone.matches("1\\d{10}")) {
            showToast("请输入11位手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        showLoadingDialog();
        HttpApiServiceProvider.getInstance().provideApiService().login(phone, password)
                .compose(RxUtil.<User>netWorkSchedules())
                .subscribe(new ApiResultCallBack<User>() {
                    @Override
                    protected void onSuccess(User user, String msg) {
                        dismissLoadingDialog();
                        // A success reply without a user id is treated as a failure, and nothing
                        // is saved.
                        if (user == null || TextUtils.isEmpty(user.getUserId())) {
                            showToast("登录失败，请稍后重试");
                            return;
                        }
                        // Saving comes before the event, so listeners that read the login state
                        // already see the new user.
                        AppUtil.saveUserInfo(user);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        showToast("登录成功");
                        finish();
                    }

                    @Override
                    protected void onFail(int code, String msg, User data) {
                        dismissLoadingDialog();
                        // On a rejected login the server's message is shown as it is.
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(getString(R.string.request_failed));
                    }
                });
    }
}
