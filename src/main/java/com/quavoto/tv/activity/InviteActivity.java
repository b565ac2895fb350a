/*
 * Hosts only MainShareFragment below the shared header.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quavoto.tv.R;

/**
 * 邀请好友：页头下放分享页 MainShareFragment（邀请码、分享到微信、保存二维码、复制官网链接）。
 */
public class InviteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, MainShareFragment.newInstance()).commit();
        }
    }
}
