/*
 * Offers two approval options; tapping the picture option opens PicApproveActivity with this
 * screen's incoming extras.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.main.BaseActivity;

public class SelectApproveActivity extends BaseActivity {
    @InjectView(R.id.pic_approve)
    TextView picApprove;
    @InjectView(R.id.alipay_approve)
    TextView alipayApprove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_approve);
        ButterKnife.inject(this);
    }

    @Override
    @OnClick({R.id.pic_approve, R.id.alipay_approve})
    public void onClick(View v) {
        // Clicks on alipayApprove also arrive here but match no case, so they do nothing.
        switch (v.getId()) {
            case R.id.pic_approve:
                // putExtras copies every extra from the launching intent, so whatever this screen
                // received is passed on.
                startActivity(new Intent(SelectApproveActivity.this,PicApproveActivity.class).putExtras(getIntent()));
                break;
        }
    }
}
