/*
 * Shows a WebView with JavaScript enabled, loading the address IURL builds from the uid saved in
 * preferences. A back button closes the screen.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.utils.SPUtils;

/**
 * 我的邀请码: the invitation page of the stored uid.
 */
public class MyCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_my_code);
        ((TextView) findViewById(R.id.tv_title)).setText("我的邀请码");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The uid is read once, when the screen is created.
        String uid = SPUtils.get(this, "uid", "").toString();
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(IURL.getInstance().myCode(uid));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
