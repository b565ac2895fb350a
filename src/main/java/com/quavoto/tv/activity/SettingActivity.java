/*
 * Lets the user change the stored download count, see the app version and log out. The count shown
 * comes from AppInfoSPManager and is read again whenever RefreshDownloadCountEvent arrives. For
 * that, the activity stays registered on EventBus from the end of onCreate until onDestroy.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavoto.tv.R;
import com.quavoto.tv.event.RefreshDownloadCountEvent;
import com.quavoto.tv.fragment.SelectVideoDownloadCountFragment;
import com.quavoto.tv.manager.AppInfoSPManager;
import com.quavoto.tv.util.AppUtil;
import com.quavoto.tv.util.PackageUtils;

import de.greenrobot.event.EventBus;

/**
 * 设置：同时下载个数（点了弹出 SelectVideoDownloadCountFragment，它把个数交给 Aria 并存下，
 * 再发 RefreshDownloadCountEvent，本页据此更新显示）、当前版本，以及已登录时的退出登录
 * （清空用户信息并发 LogoutEvent）。
 */
public class SettingActivity extends BaseActivity {
    private TextView tvDownloadCount;
    private View tvLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        tvDownloadCount = findViewById(R.id.tv_download_count);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + PackageUtils.getVersionName(this));
        findViewById(R.id.layout_download_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectVideoDownloadCountFragment.newInstance().show(getSupportFragmentManager(), "download_count");
            }
        });
        tvLogout = findViewById(R.id.tv_logout);
        // Visibility is decided once when the page opens; after a logout the button is hidden
        // directly instead of reading the login state again.
        tvLogout.setVisibility(AppInfoSPManager.getInstance().isLogined() ? View.VISIBLE : View.GONE);
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.logoutClear();
                tvLogout.setVisibility(View.GONE);
                showToast("已退出登录");
            }
        });
        showDownloadCount();
        // Registration comes after the first showDownloadCount, so the page shows a value even if
        // no event is ever posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate; without it the bus would keep delivering
        // to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showDownloadCount() {
        // A stored count of 3 shows as 3个.
        tvDownloadCount.setText(AppInfoSPManager.getInstance().getDownloadTaskNum() + "个");
    }

    /**
     * The method name makes EventBus deliver this on the main thread, so the TextView can be
     * updated directly.
     */
    public void onEventMainThread(RefreshDownloadCountEvent event) {
        showDownloadCount();
    }
}
