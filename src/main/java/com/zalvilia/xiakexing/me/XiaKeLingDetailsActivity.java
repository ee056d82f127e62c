/*
 * Shows server records as a paged list: onCreate asks for page 1, pull-to-refresh asks for page 1
 * again, and stopping the scroll at the last row asks for the next page. getData builds the URL
 * from the page size, the page asked for and a saved token, and marks a request as out. Its
 * callback clears that mark and the refresh indicator, reads the current page and the page count
 * from the reply, then replaces the rows on page 1 or appends them otherwise. The adapter holds
 * the same list object, so the callback changes rows in place and calls notifyDataSetChanged.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.XiaKeLingDetailsAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaKeLingDetailsActivity extends BaseActivity {


    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private List<XiaKeLingBean> list;
    private XiaKeLingDetailsAdapter adapter;
    /**
     * Number of the last page; it stays 0 until the first reply, so scrolling asks for nothing
     * before then.
     */
    private int pageCount;
    /**
     * Page size sent in every request.
     */
    private int pagenum = 10;
    /**
     * Last page the server answered with; starts at 1.
     */
    private int page = 1;
    /**
     * True while a page request is out, so stopping at the bottom again asks for nothing more.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_xia_ke_ling_details_layout); // 解析xml布局文件
        ButterKnife.inject(this);
        init();
        getData(page);
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();

    }

    private void init() {
        // 解析数据的实体对象
        list = new ArrayList<>();
        // 创建适配器
        adapter = new XiaKeLingDetailsAdapter(this, list);
        // 给ListView控件配适配器
        listItem.setAdapter(adapter);
        // Posted so the indicator is turned on after the current layout pass, while page 1 loads.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A reply for page 1 clears the rows before adding, so refresh replaces the list
                // instead of appending.
                page = 1;
                getData(page);
            }
        });
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当停止滚动时
                    case SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && page < pageCount && !loading) {
                            // Asks for the page after the one shown; pageCount is the last page, so
                            // nothing is asked past the last page. page itself moves only when the
                            // server answers, so a failed request is asked again.
                            getData(page + 1);
                        }
                        break;
                }
            }

            // 滑动时调用的方法
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }


    private void getData(int askPage) {
        // Sends an empty token when none is saved.
        String token = SPUtils.get(XiaKeLingDetailsActivity.this, "auth_token", "").toString();

        String url = IURL.getInstance().xiakelingDetails(pagenum, askPage, token);
        // Set before the request and cleared in the callback, which blocks more page requests from
        // scrolling meanwhile.
        loading = true;

        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject json) {
                Log.i("MoneyActivity JSONObject:", String.valueOf(json));
                loading = false;
                // Guards against a null view before hiding the indicator.
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
                // On a null reply only the loading flag and the indicator are reset; rows stay as
                // they were.
                if (json == null) return;
                try
                {
                    // Only errcode "200" changes the list; any other code is ignored.
                    String code = json.get("errcode").toString();
                    if ("200".equals(code)) {
                        JSONObject jsonData = json.getJSONObject("data");
                        jsonData.getInt("total");
                        page = jsonData.getInt("current_page");
                        // Ceiling division: total 25 with per_page 10 gives (25 + 9) / 10 = 3
                        // pages; a per_page of 0 throws ArithmeticException, which the
                        // JSONException catch does not handle.
                        pageCount = (jsonData.getInt("total") + jsonData.getInt("per_page") - 1) / jsonData.getInt("per_page");
                        Gson mgson = new Gson();
                        List<XiaKeLingBean> refreshList = mgson.fromJson(jsonData.getString("data"),
                            new TypeToken<List<XiaKeLingBean>>() {
                            }.getType());
                        // For later pages the new rows go after the existing ones, keeping server
                        // order.
                        if (page == 1 && list != null) {
                            list.clear();
                        }
                        if (list != null) {
                            list.addAll(refreshList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A missing field is only logged; page may already hold the new value when a
                    // later field fails.
                    e.printStackTrace();
                }
            }
        }, true));
    }

}
