/*
 * Shows a fixed mall list of three items. Tapping an item opens a detail screen for it, and
 * tapping the value image opens a prompt dialog. onCreate sets the layout and injects the views
 * before calling initView, which needs the injected listItem and tvTitle. The list field backs
 * both the adapter and the item-click lookup, so each position maps directly to an entry.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.MallDetailedActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.XiakelingShopAdapter;
import com.zalvilia.xiakexing.bean.XiakelingShopBean;
import com.zalvilia.xiakexing.dilaog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.title_background_image)
    ImageView titleBackgroundImage;
    @InjectView(R.id.amount_text)
    TextView amountText;
    @InjectView(R.id.xiekeling_layout)
    RelativeLayout xiekelingLayout;
    @InjectView(R.id.recording_text)
    TextView recordingText;
    @InjectView(R.id.jilu_layout)
    RelativeLayout jiluLayout;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.value_image)
    ImageView valueImage;
    private XiakelingShopAdapter adapter;
    private List<XiakelingShopBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_mall);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("侠客令商城");
        list = new ArrayList<>();
        //添加数据
        list.add(new XiakelingShopBean("吸盘式支架", R.drawable.shop1, 35, 300));
        list.add(new XiakelingShopBean("行车记录仪", R.drawable.shop3, 35, 1500));
        list.add(new XiakelingShopBean("车载careplay", R.drawable.commodity, 235, 45000));

        adapter = new XiakelingShopAdapter(list, this);
        listItem.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        //跳转单独商品详情页面
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MallActivity.this, MallDetailedActivity.class);
                // list.get(position) matches the tapped row because the adapter was built from
                // this same list. The bean travels under the key shop, so it has to be a type that
                // putExtra accepts.
                intent.putExtra("shop", list.get(position));
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.value_image, R.id.title_background_image})
    public void onViewClicked(View view) {
        // The back arrow finishes the activity and the value image opens a PromptDialog. A click
        // on the title background image matches no case and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.value_image:
                // A new dialog is built on each click and stored in promptDialog, which
                // onClickListener dismisses when the dialog reports a click.
                promptDialog = new PromptDialog(this, R.style.Dialog, onClickListener);
                promptDialog.create();
                promptDialog.show();
                break;

        }
    }
    /**
     * Declared below its first use but assigned before the dialog can be shown, so the dismiss in
     * onClickListener reaches the current dialog.
     */
    private PromptDialog promptDialog;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            promptDialog.dismiss();
        }
    };

}
