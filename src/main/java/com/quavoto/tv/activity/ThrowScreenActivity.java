/*
 * Shows a screen with only a header: a back icon that closes the activity and a white title naming
 * the screen. The layout is set and bound before initUI styles the header.
 */
package com.quavoto.tv.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavoto.tv.R;

/**
 * Description : 投屏助手
 */
public class ThrowScreenActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throw_screen);
        // The bound fields stay null until this call, so it must come before initUI.
        ButterKnife.bind(this);

        initUI();
    }

    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        // Tapping the back icon only finishes this activity; nothing else is saved or sent.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("投屏助手");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }
}
