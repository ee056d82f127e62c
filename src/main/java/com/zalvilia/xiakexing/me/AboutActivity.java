/*
 * Shows this package's installed versionName, read from PackageManager, with a back button that
 * finishes the screen.
 */
package com.zalvilia.xiakexing.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * 版本信息: app name and the installed versionName.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_title)).setText("版本信息");
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Starts empty, so a failed lookup shows the label with nothing after it.
        String versionName = "";
        try {
            // Flags 0 is enough, since only versionName is read.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：" + versionName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
