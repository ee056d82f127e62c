/*
 * Shows a list of complaints fetched by POST, with pull-down refresh and pull-up load-more through
 * a SpringView. onCreate takes the title from the intent extra "adv_name", registers the listener
 * and loads page 1 with a progress dialog. Refresh and load-more set isRefreshLoad and curpage
 * before fetching. The callback then either replaces refreshArray with a new adapter or appends to
 * it. mHasLoadedOnce records whether the last answer parsed as errcode 200.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.UIUtils;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投诉
 */
public class MyComplainActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private ComplainAdapter mAdapter;
    private JSONArray refreshArray = new JSONArray();
    /**
     * Tells the callback to replace the list rather than append. It is set just before each
     * request.
     */
    private boolean isRefreshLoad = true;
    /**
     * The last page requested. Refresh resets it to 1 and load-more adds 1 before asking.
     */
    private int curpage = 1;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private int perpage = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complain);
        ButterKnife.inject(this);
        setTiteActionBars();
        tvTitle.setText(getIntent().getStringExtra("adv_name"));
        RegisterControlsEvent();
        getarticlelist(true,1);

    }
    private void RegisterControlsEvent() {

        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new DefaultFooter(this));
    }
    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false,1);
        }

        @Override
        public void onLoadmore() {
            isRefreshLoad = false;
            // Moves to the next page before the request is sent, even when the previous load-more
            // found no more data.
            curpage = curpage + 1;
            getarticlelist(false,curpage);
        }
    };
    /**
     * The curpage parameter hides the field, so the URL uses the page passed in. showdiallog is
     * handed to MyCallback and is true only for the first load.
     */
    private void getarticlelist(boolean showdiallog,int curpage) {
        MyCallback.Myback ComplainListCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("my=" + jsonObject);
                // Ends the refresh and load animations before parsing, so null, error and
                // exception paths all stop them too.
                mSpringView.onFinishFreshAndLoad();
                if (jsonObject == null) {
                    mHasLoadedOnce = false;
                } else {

                    try {
                        String status = jsonObject.get("errcode").toString();
                        L.i("status11=" + status);
                        if (status.equals("200")) {

                            mHasLoadedOnce = true;
                            JSONObject data = jsonObject.getJSONObject("data");
                            Integer total = data.getInt("total_page");
                            Integer now = data.getInt("current_page");
                            L.i("Competitivedata=" + data);
                            if (isRefreshLoad) {
                                // A refresh replaces the shared array and builds a new adapter on
                                // it, so later appends reach the adapter that is shown.
                                refreshArray = data.getJSONArray("data_list");
                                mAdapter = new ComplainAdapter(MyComplainActivity.this,refreshArray);
                                listview.setAdapter(mAdapter);
                            } else {
                                // Appends while current_page <= total_page. With total 3 and
                                // current 4, the toast shows instead.
                                if (now <= total) {
                                    JSONArray mloadArray = data.getJSONArray("data_list");
                                    L.i("data2=" + data);
                                    for (int i = 0; i < mloadArray.length(); i++) {
                                        // Appends to the same array the adapter holds, so
                                        // notifyDataSetChanged shows the new rows.
                                        refreshArray.put(mloadArray.getJSONObject(i));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(UIUtils.getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            mHasLoadedOnce = false;
                            String errmsg = jsonObject.get("errmsg").toString();
                            T.showShort(MyComplainActivity.this,errmsg);
                        }
                    } catch (JSONException e) {

                        mHasLoadedOnce = false;
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(UIUtils.getContext(), "auth_token", "").toString();
        String url = IURL.getInstance().MyComplain(token,6,curpage);
        L.i("com=" + url);
        HashMap<String, String> map = new HashMap<String, String>();
        // Every request posts state "0" in its body.
        map.put("state", "0");
        IURL.getInstance().POSTData(UIUtils.getContext(), url, map, new MyCallback(this, ComplainListCallBack, showdiallog));

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
