/*
 * Shows a paged list of authority records for the stored city code and opens a detail screen when
 * a row is tapped. onCreate reads two intent extras, builds the list and its adapter, then calls
 * getData for page 1. getData's callback fills the shared mList and totalPage. Scrolling to the
 * bottom or pulling to refresh changes page and calls getData again. The loading flag and page
 * together keep at most one next-page request pending and let a failed one be asked for again.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.UrgentListAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.entity.Authority;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UrgentListActivity extends BaseActivity {

    @InjectView(R.id.back_layout)
    LinearLayout backLayout;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;


    private String padid;
    private boolean issolve;
    private List<Authority> mList;
    private UrgentListAdapter adapter;
    /**
     * pagenum (10) is passed to authorityUrl together with page; totalPage comes from each reply
     * and bounds how far scrolling loads.
     */
    private int pagenum = 10;
    private int totalPage;
    private int page = 1;
    /**
     * True while a next page is on its way, so stopping at the bottom again asks for nothing more.
     */
    private boolean loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_urgent_list);
        // Views are bound before initView touches listItem and swipeRefresh, and initView creates
        // mList before getData's callback adds to it.
        ButterKnife.inject(this);
        initData();
        initView();
        getData();
    }

    private void initData() {
        padid = getIntent().getStringExtra("param2");
        issolve = getIntent().getBooleanExtra("param1", false);

    }

    private void initView() {

        mList = new ArrayList<>();

        adapter = new UrgentListAdapter(mList, this);
        listItem.setAdapter(adapter);
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(UrgentListActivity.this, AuthorityDetailsActivity.class);
                // Sends the row's auth_id under param2 and true under param1, the same keys
                // initData reads on this screen.
                intent.putExtra("param2", mList.get(position).getAuth_id());
                intent.putExtra("param1", true);
                startActivity(intent);
            }
        });

        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //当滑到底部时
                        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                            // Loads more only once scrolling stops with the last row visible. With
                            // totalPage 3, pages 2 and 3 are fetched, then nothing more.
                            if (!loading && page < totalPage) {
                                loading = true;
                                page++;
                                getData();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        //  把SwipeRefreshLayout和ListView联系起来，当ListView滑到最顶端的时候可以下拉刷新(SwipeRefreshLayout包裹的内容只能有一个子项.)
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

                // A refresh restarts at page 1; a reply with current_page 1 then clears mList
                // before the new rows are added.
                page = 1;
                getData();
            }
        });
    }




    private void getData() {
        String url = IURL.getInstance().authorityUrl(Constant.getCityCode(), 0, pagenum, page);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }


                try {
                    // errcode is compared as text, so both a number 200 and a string "200" pass;
                    // any other code leaves the list and totalPage unchanged.
                    if (jsonObject.get("errcode").toString().equals("200")) {

                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        totalPage = jsondata.getInt("total_page");
                        // page follows the server's current_page, so the list is cleared only when
                        // the server says page 1; a non-numeric value throws into the catch below.
                        page = Integer.parseInt(jsondata.getString("current_page"));
                        if (page == 1) {
                            mList.clear();
                        }
                        Gson mgson = new Gson();
                        // The anonymous TypeToken subclass carries the List<Authority> type, so
                        // Gson builds Authority objects rather than plain maps.
                        List<Authority> refreshList = mgson.fromJson(jsondata.getString("data_list"), new TypeToken<List<Authority>>() {
                        }.getType());
                        mList.addAll(refreshList);
                        adapter.notifyDataSetChanged();
                        // Cleared only on success, which keeps the rollback below from undoing a
                        // page that did arrive.
                        loading = false;

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // A next page that failed (no reply, another code or a parse error) is given back,
                // so the next stop at the bottom asks for it again instead of skipping it.
                if (loading) {
                    loading = false;
                    page--;
                }
            }
        }, false));
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
