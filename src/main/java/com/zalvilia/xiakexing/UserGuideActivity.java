/*
 * Shows the help page in an in-app WebView under a fixed title, with a back button that finishes
 * the activity.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * 使用帮助: the server's help page.
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_user_guide);
        ((TextView) findViewById(R.id.tv_title)).setText("使用帮助");
        findViewById(R.id.iv_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The address comes from the shared IURL instance rather than from the intent, so this
        // screen needs no extras.
        webView.loadUrl(IURL.getInstance().useGuideUrl());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
