/*
 * Shows a paged list of system messages. onCreate fetches page 1, pull-to-refresh starts again at
 * page 1, and scrolling near the end asks for the next page. Every list request goes through
 * getMessageData, which reads the stored token, builds the URL from pagenum and page, and hands
 * the reply to messageListCallBack. The LoadingFooter state is shared by these paths: Loading
 * marks a load-more in flight and blocks further requests, Normal allows the next one, and TheEnd
 * stops paging. Tapping a message reports it read to the server and may open a complaint screen.
 */
package com.zalvilia.xiakexing.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MessageAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.MessageUse;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.MyComplainActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MessageAdapter.OnItemClickListener {

    private MessageAdapter mMessageAdapter;
    private LoadingFooter mLoadingFooter;
    /**
     * Page size sent with each request; a reply with fewer rows than this is taken as the last
     * page.
     */
    private int pagenum = 10;
    /**
     * The 1-based page last requested. Load-more raises it before sending, and the callback lowers
     * it again if that request fails.
     */
    private int page = 1;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // Load-more is skipped when offline, during a pull-to-refresh, or once the footer says
            // the list has ended, so a scroll does not start paging while a refresh runs.
            if (NetUtils.isConnected(MessageActivity.this) && !swipeRefresh.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
                getMessageData(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);
        initView();
        // The spinner is turned on through the view's queue rather than directly. The fetch below
        // uses page 1 and does not change the footer state.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        getMessageData(false);
    }

    private void initView() {
        mTitle.setText("系统消息");
        //设置进度条的颜色主题
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(this);
        mMessageAdapter = new MessageAdapter();
        mMessageAdapter.setContxt(this);
        mMessageAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mMessageAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The footer is created once and reused: the callback removes it from the adapter at the
        // end of the list, and onRefresh sets the same instance back.
        if (null == mLoadingFooter) {
            mLoadingFooter = new LoadingFooter(this);
            mMessageAdapter.setFooterView(mLoadingFooter);
        }
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //获取消息数据
    private void getMessageData(boolean isLoadmore) {
        // Drops any call, load-more or not, made while a load-more is still in flight.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        // A load-more claims the footer and moves to the next page before sending, so page 2
        // becomes 3. A plain fetch reuses page as set by onCreate or onRefresh.
        if (isLoadmore) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            page++;
        }
        String token = SPUtils.get(MessageActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().getMessageUrl(token, pagenum, page);
        IURL.getInstance().GetData(MessageActivity.this, url, new MyCallback(MessageActivity.this, messageListCallBack, false));
    }

    @Override
    public void onRefresh() {
        // A refresh is dropped while a load-more is in flight (see getMessageData); page is left
        // as that load-more asked, and its reply stops the spinner.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        // Reset before fetching, so the reply clears the list instead of appending to it; the
        // footer removed at the end of the list comes back.
        page = 1;
        mMessageAdapter.setFooterView(mLoadingFooter);
        getMessageData(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped message is reported read whatever its type. message_inform 1 opens the
        // complaint form, 2 opens the user's own complaints, and any other value only reports the
        // read.
        MessageUse mitem = mMessageAdapter.getItem(position);
        int isReport = mMessageAdapter.getItem(position).getMessage_inform();
        readMessageData(mitem.getMessage_id());
        if (isReport == 1) {//跳到投诉页面
            Constant.JumpToActivity(this, ComplaintsActivity.class);
        } else if (isReport == 2) {//跳到我的投诉页面
            Constant.JumpToActivity(this, MyComplainActivity.class);
        }
    }

    //读取后执行这个
    private void readMessageData(String msgId) {
        String token = SPUtils.get(MessageActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().readMsgPen(token, msgId);
        IURL.getInstance().GetData(MessageActivity.this, url, new MyCallback(MessageActivity.this, readMessageCallBack, false));
    }

    //获取消息数据的回调
    MyCallback.Myback messageListCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            L.i("jsonObject=" + jsonObject);
            if (jsonObject != null) {
                try {
                    // Only errcode 200 touches the list; any other code shows errmsg as a toast
                    // and leaves the rows as they were.
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        int totalPage = jsondata.getInt("total_page");

                        // Page 1 means a first load or a refresh, so the old rows are dropped
                        // before the new ones are added.
                        if (page == 1) {
                            mMessageAdapter.clear();
                        }

                        Gson mgson = new Gson();
                        final List<MessageUse> refreshList = mgson.fromJson(jsondata.getString("data_list"), new TypeToken<List<MessageUse>>() {
                        }.getType());
                        // Rows are added while page is within total_page. With pagenum 10 and
                        // total_page 3, page 2 with 10 rows adds them and stays Normal. Page 3
                        // with 4 rows adds them, then 10 > 4 marks TheEnd.
                        if (totalPage >= page) {
                            mLoadingFooter.setState(LoadingFooter.State.Normal);
                            mMessageAdapter.addAll(refreshList);
                        }
                        // The list ends when page passes total_page or fewer than pagenum rows
                        // came back. For example, an empty inbox with total_page 0 at page 1
                        // clears the list, adds nothing and removes the footer.
                        if (totalPage < page || pagenum > refreshList.size()) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                            mMessageAdapter.removeFooterView();
                        }
                    } else {
                        showTost(jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply leaves the list as it was.
                    e.printStackTrace();
                }
            }
            // A failed load-more (null, non-200 or malformed reply) still has the footer Loading:
            // its page is given back and the footer freed, so the next scroll asks for it again.
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                mLoadingFooter.setState(LoadingFooter.State.Normal);
                page--;
            }
        }
    };

    //读取后的回调方法
    MyCallback.Myback readMessageCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            // The reply to the read report is only logged; the list on screen is not updated from
            // it.
            L.i("readMessageData=" + jsonObject);
        }
    };
}
