/*
 * Loads one web page, whose address arrives in the starting intent, inside an in-app WebView under
 * a title bar. The layout's back button is wired to this activity's onClick, which finishes the
 * screen.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * 广告详情: shows the ad page given under "adUrl".
 */
public class ADActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_ad);
        ((TextView) findViewById(R.id.tv_title)).setText("广告详情");
        findViewById(R.id.iv_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opened inside this WebView rather than passing them to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("adUrl"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
