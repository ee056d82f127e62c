/*
 * Shows a web page inside the app, taking both its title and its address from the starting
 * intent's extras, so one screen serves any linked page. The back button is wired to this
 * activity's onClick, which finishes it.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * Web page under "adv_url" with the title "adv_name" (e.g. 免责条款).
 */
public class MainBannerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_main_banner);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("adv_name"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed on the page load in this view instead of
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("adv_url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
