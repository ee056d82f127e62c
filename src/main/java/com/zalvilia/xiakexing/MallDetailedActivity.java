/*
 * Shows one mall item's details, taken from the Serializable "shop" extra, and opens a
 * PromptDialog over them straight away. init fills both images with the item's title image and
 * sets the name, token-count and price labels, skipping all of that if the extra is absent. The
 * dialog is built and shown either way, and its click listener only dismisses it. onViewClicked
 * closes the screen when the back icon is tapped.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.bean.XiakelingShopBean;
import com.zalvilia.xiakexing.dilaog.PromptDialog;
import com.zalvilia.xiakexing.main.BaseActivity;

/**
 * 商城商品详细界面
 */

public class MallDetailedActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.imageView1)
    ImageView imageView1;
    @InjectView(R.id.value_text)
    TextView valueText;
    @InjectView(R.id.xiakeling_text)
    TextView xiakelingText;
    @InjectView(R.id.price_text)
    TextView priceText;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    /**
     * Created in init and read by onClickListener. That listener can only run after the dialog is
     * shown, so the field is set by then.
     */
    private PromptDialog promptDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_mall_detailed);
        ButterKnife.inject(this);
        init();
    }
    private void init() {
        XiakelingShopBean bean= (XiakelingShopBean) getIntent().getSerializableExtra("shop");
        if (bean!=null){
            // getTitleImage must return a drawable resource id, since getDrawable resolves it from
            // the app's resources. An id that doesn't resolve throws Resources.NotFoundException.
            imageView1.setImageDrawable(getResources().getDrawable(bean.getTitleImage()));
            imageView2.setImageDrawable(getResources().getDrawable(bean.getTitleImage()));
            valueText.setText(bean.getName());
            // The labels are built by concatenation. For example, an item with 5 tokens shows
            // 侠客令：5枚, and a price of 30 shows 参考价：¥ 30.
            xiakelingText.setText("侠客令："+bean.getXiakeling()+"枚");
            priceText.setText("参考价：¥ "+bean.getPrice());
        }
        // The dialog receives onClickListener, so its clicks close it through
        // promptDialog.dismiss.
        promptDialog = new PromptDialog(this,R.style.Dialog,onClickListener);
        promptDialog.create();
        promptDialog.show();
    }
    private View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            promptDialog.dismiss();
        }
    };
    @OnClick({R.id.iv_back, R.id.imageView1, R.id.imageView2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imageView2:
                break;
        }
    }
}
