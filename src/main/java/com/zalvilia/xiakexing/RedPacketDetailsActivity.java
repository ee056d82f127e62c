/*
 * Shows a red packet passed in by the launching intent, writing its amount into the mouney text,
 * with a back button that closes the screen.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.main.BaseActivity;

public class RedPacketDetailsActivity extends BaseActivity {


    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.logo)
    ImageView logo;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.textView6)
    TextView textView6;
    @InjectView(R.id.mouney)
    TextView mouney;
    @InjectView(R.id.textView8)
    TextView textView8;
    @InjectView(R.id.activity_red_packet_details)
    RelativeLayout activityRedPacketDetails;
    private RedpacketBean mRedpacketBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_details);
        ButterKnife.inject(this);
        // The intent must carry a RedpacketBean under param1; without it the bean is null and the
        // next line throws.
        mRedpacketBean = (RedpacketBean)getIntent().getSerializableExtra("param1");
        // The value is cast to int, so the label shows a whole number followed by 枚.
        int value = (int) mRedpacketBean.getJine();
        mouney.setText(value + "枚");

    }

    /**
     * Only back is wired, and it simply finishes the activity.
     */
    @Override
    @OnClick(R.id.back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
