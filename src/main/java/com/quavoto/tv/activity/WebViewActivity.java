/*
 * Shows a web page or an HTML string inside a screen that has a back button and a title. onCreate
 * reads the URL, title, HTML content, token and a flag from the intent extras, then initUI applies
 * them. A non-empty URL is loaded, with the token sent as a header when the flag is set, and a
 * loading dialog stays up until progress reaches 90. With no URL, the content string is rendered
 * directly.
 */
package com.quavoto.tv.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavoto.tv.R;

import java.util.HashMap;
import java.util.Map;

/**
 * webview
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.wb_content)
    WebView wbContent;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    /**
     * Declared here but not referenced anywhere in this class.
     */
    private Dialog progressDailog;
    private String url;
    private String title;
    private String content;
    private String token;
    private boolean post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // The extras are optional, and without them every field stays null or false, so initUI
        // takes the HTML-content branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            content = bundle.getString("content");
            token = bundle.getString("token");
            post = bundle.getBoolean("post");
        }

        initUI();
    }

    private void initUI() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If no title extra was passed, this is null.
        tvTitle.setText(title);

        //设置 缩放控件
        wbContent.getSettings().setBuiltInZoomControls(false);
        wbContent.getSettings().setSupportZoom(true);
        wbContent.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        wbContent.getSettings().setJavaScriptEnabled(true);
        wbContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wbContent.getSettings().setUseWideViewPort(true);
        // Starts the page at 80 percent scale.
        wbContent.setInitialScale(80);
        if (!TextUtils.isEmpty(url)) {
            if (post) {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                // The map is sent as extra HTTP request headers, so the token is sent as a header
                // named token on this request.
                wbContent.loadUrl(url, map);
            } else {
                wbContent.loadUrl(url);
            }

            // Opened here and dismissed by the progress callback below, once loading nears
            // completion.
            showLoadingDialog();
            wbContent.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Integer division turns progress into tenths: 89 gives 8 and keeps the
                    // dialog, while 90 gives 9 and dismisses it.
                    if (newProgress / 10 > 8) {
                        dismissLoadingDialog();
                    }
                }
            });
            wbContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every link the user follows in this same WebView and returns true, so
                    // navigation never opens an external browser.
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Used only when the URL is empty, and renders the content extra as UTF-8 HTML.
            wbContent.loadData(content, "text/html", "utf-8");
        }
    }
}
