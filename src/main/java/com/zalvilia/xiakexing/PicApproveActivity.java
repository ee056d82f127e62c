/*
 * Carries the real-name details gathered earlier on to the photo step. onCreate reads seven string
 * extras from the launching intent into fields. Tapping pic_layout copies them unchanged, under
 * the same keys, into an intent for PictureActivity. The back button closes the screen.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.main.BaseActivity;

public class PicApproveActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.pic_layout)
    TextView picLayout;
    @InjectView(R.id.alipay_layout)
    TextView alipayLayout;
    private String name;
    private String strpayAccount;
    private String stretCarnumber;
    private String city;
    private String strcardTxt;
    private String sexid,strpayType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.real_name_layout);
        // inject must follow setContentView because the lookups search the inflated layout;
        // tvTitle stays null until it runs.
        ButterKnife.inject(this);
        tvTitle.setText("实名认证");
        Intent mIntent =getIntent();
        // A missing extra leaves its field null, and that null is passed on as-is to
        // PictureActivity.
        city = mIntent.getStringExtra("address");
        strcardTxt = mIntent.getStringExtra("card");
        sexid = mIntent.getStringExtra("sex");
        strpayType =mIntent.getStringExtra("pay_type");
        strpayAccount =mIntent.getStringExtra("pay_account");
        stretCarnumber =mIntent.getStringExtra("plate");
        name =mIntent.getStringExtra("name");
    }


    @OnClick({R.id.iv_back, R.id.pic_layout, R.id.alipay_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pic_layout:
                // These keys must match the ones PictureActivity.onCreate reads. This screen does
                // not call finish, so it stays on the back stack while PictureActivity runs.
                Intent mIntent=new Intent(PicApproveActivity.this,PictureActivity.class);
                mIntent.putExtra("address", city);
                mIntent.putExtra("card", strcardTxt);
                mIntent.putExtra("sex", sexid);
                mIntent.putExtra("pay_type", strpayType);
                mIntent.putExtra("pay_account", strpayAccount);
                mIntent.putExtra("plate", stretCarnumber);
                mIntent.putExtra("name", name);
                startActivity(mIntent); break;
            case R.id.alipay_layout:
                break;
        }
    }
}
