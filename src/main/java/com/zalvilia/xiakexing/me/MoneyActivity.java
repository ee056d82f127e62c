/*
 * Shows the user's balance and a paged list of records that can be refreshed by swiping and
 * extended by scrolling to the bottom. onCreate binds the views, attaches the adapter to the
 * shared list and starts the first page fetch and the balance fetch. getData and mYwallet send GET
 * requests carrying the stored auth token and update the views in their callbacks. The fields page
 * and pageCount, together with the footer's state, are shared by getData, the scroll listener and
 * the refresh listener. The footer's Loading state keeps load-more requests from overlapping.
 * Buttons open other activities, and a dialog path posts a withdrawal amount.
 */
package com.zalvilia.xiakexing.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.MoneyAdapter;
import com.zalvilia.xiakexing.bean.MYwalletBean;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.XiaKeLingBean;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.view.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.iv_money)
    ImageView ivMoney;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.bt_tixian)
    Button btTixian;
    @InjectView(R.id.ll_money)
    LinearLayout llMoney;
    @InjectView(R.id.month)
    TextView month;
    @InjectView(R.id.tixian)
    TextView tixian;
    @InjectView(R.id.yitixian)
    TextView yitixian;
    @InjectView(R.id.weitongguo)
    TextView weitongguo;
    @InjectView(R.id.weitongguo_layout)
    LinearLayout weitongguoLayout;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.tv_value)
    LinearLayout tvValue;
    private EditText etCode;
    private MyDialog dialog;
    public MYwalletBean mMYwalletBean;
    private MoneyAdapter adapter;
    @InjectView(R.id.id_tv_textView)
    TextView idTvTextView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.textView7)
    TextView textView7;
    private List<XiaKeLingBean> list;
    @InjectView(R.id.list_item)
    ListView listItem;
    private LoadingFooter mLoadingFooter;
    private double amount;
    /**
     * Rows requested per page in every request. getData also compares it with each response's row
     * count to detect a short last page.
     */
    private int pagenum=10;
    /**
     * The page the server last reported as current. Refresh sets it back to 1 before fetching.
     */
    private int page=1;
    /**
     * The page count: starts at 0 and is worked out from total and per_page of each 200 response. The
     * scroll listener loads more only while page < pageCount, so nothing pages before the first
     * response and paging stops at the last page.
     */
    private int pageCount;

    /**
     * Asks for the next page only when the device is online, no swipe refresh is running and the
     * footer is not in TheEnd.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            if (NetUtils.isConnected(MoneyActivity.this) && !swipeRefresh.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
                getData(true);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_score);
        // Has to run after setContentView so the views exist, because the lines below read the
        // injected fields right away.
        ButterKnife.inject(this);
        mYwallet();
        tvDetails.setVisibility(View.VISIBLE);
        tvTitle.setText("我的侠客令");
        tvValue.setVisibility(View.GONE);

        list = new ArrayList<>();
        adapter = new MoneyAdapter(MoneyActivity.this, list);
        listItem.setAdapter(adapter);
        // The footer must exist before getData(false) below, since getData reads its state on its
        // first line.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(MoneyActivity.this);
        }
        // Queued on the view's message queue, so the spinner is switched on after onCreate has
        // returned.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        getData(false);
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes getData(false) ask for the first page, whose 200
                // answer clears the list. The balance is reloaded as well.
                page=1;
                getData(false);
                mYwallet();
            }
        });
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Loads more when scrolling stops with the last row visible and more pages
                        // remain. For example, with total 25 and per_page 10, pageCount is 3, so
                        // nothing is requested once page is 3.
                        if (view.getLastVisiblePosition() == view.getCount() - 1 && page < pageCount) {
                            getData(true);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void getData(boolean isLoadmore) {
        // The footer enters Loading only on load-more and leaves it when the answer arrives. Until
        // then every call, including refresh, returns here.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (isLoadmore) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
        }
        String token = SPUtils.get(this, "auth_token", "").toString();
        // Load-more asks for the page after the one shown. The response then replaces page with
        // the server's current_page, so after a failed answer the same page is asked again.
        String url = IURL.getInstance().xiakelingDetails(pagenum,isLoadmore ? page + 1 : page,token);
        // The callback runs once per request. It stops both the footer and the swipe spinner
        // before parsing, so every answer ends the loading display.
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("MoneyActivity JSONObject:",String.valueOf(jsonObject));
                // Any answer, a failed one too, ends Loading; a 200 sets the footer again below.
                if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (jsonObject != null) {
                    try {
                        // Reads errcode as a string, so a numeric 200 and the text "200" both
                        // match.
                        String code = jsonObject.get("errcode").toString();
                        if ("200".equals(code)) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            jsonData.getInt("total");
                            page = jsonData.getInt("current_page");
                             // Rounds up: total 25 and per_page 10 give (25 + 9) / 10 = 3 pages. A
                             // total of 0 gives 0 pages.
                             pageCount = (jsonData.getInt("total") + jsonData.getInt("per_page") - 1) / jsonData.getInt("per_page");

                            // A first-page answer clears the old rows first, so a refresh replaces
                            // the list instead of appending duplicates.
                            if (page == 1&&list!=null) {
                                list.clear();
                                adapter.notifyDataSetChanged();
                            }
                            Gson mgson = new Gson();
                            // The inner "data" field holds a JSON array, which Gson turns into
                            // beans through the TypeToken list type.
                            List<XiaKeLingBean> refreshList = mgson.fromJson (jsonData.getString("data"),new TypeToken<List<XiaKeLingBean>>(){}.getType());
                            // Every page up to the last (pageCount) is appended.
                            if (pageCount >= page) {
                                mLoadingFooter.setState(LoadingFooter.State.Normal);
                                if(list!=null){
                                    list.addAll(refreshList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                             // The list ends past the last page or on a short page. For example, 7
                             // rows on page 2 with pagenum 10 sets TheEnd.
                             if (pageCount < page || pagenum > refreshList.size()) {
                                mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                            }

                        }
                    } catch (JSONException e) {
                        // A parse error is only logged. By this point the footer has already left
                        // Loading and the spinner is off, so the screen is not left waiting.
                        e.printStackTrace();
                    }

                }
            }
        }, true));
    }


    @Override
    @OnClick({R.id.iv_back,R.id.tv_details,R.id.bt_tixian})
    public void onClick(View view) {
        // Receives clicks on the three views that the injector wires up, and tells them apart by
        // view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_details:
                Intent intentDetails = new Intent(MoneyActivity.this, XiaKeLingDetailsActivity.class);
                startActivity(intentDetails);
                break;
            case R.id.bt_tixian:
                Intent intent = new Intent(this, GetXiaKeLingActivity.class);
                startActivity(intent);
                break;
        }
    }


    /**
     * Fetches the wallet and, on errcode 200, shows the month field of data with a suffix in
     * tvMoney. Any other code shows errmsg in a short toast instead.
     */
    public void mYwallet() {
        MyCallback.Myback WalletCallBack = new MyCallback.Myback() {
            public MYwalletBean mMYwalletBean;

            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate=" + jsonObject);
                if (jsonObject != null) {

                    try {
                        if (jsonObject.getInt("errcode") == 200) {
                            String xiakeling = jsonObject.getJSONObject("data").getString("month");
                          tvMoney.setText(xiakeling + "枚");

                        } else {
                            String errmsg = jsonObject.getString("errmsg");
                            T.showShort(MoneyActivity.this, errmsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().mYwallet(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, WalletCallBack, true));
    }

    /**
     * 弹出输入提现金额的对话框
     */
    protected void showEnterPwdDialog() {
        View view = View.inflate(this, R.layout.dialog_sure4, null);
        Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
        etCode = (EditText) view.findViewById(R.id.et_code);
        Button negativeButton = (Button) view.findViewById(R.id.negativeButton);

        dialog = new MyDialog(this, 0, 0, view, R.style.dialog);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Sizes the dialog to 80% of the display width. For example, 1080 px gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);

        positiveButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The trimmed text is passed to withdraw unchanged, and the dialog closes straight
                // away without waiting for the server's answer.
                String money = etCode.getText().toString().trim();
                withdraw(money);

                dialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the amount under the key ketixian along with the token URL. The answer's errmsg is
     * shown whatever errcode it carries.
     */
    public void withdraw(String money) {
        MyCallback.Myback WithdrawCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        String errmsg = jsonObject.getString("errmsg");
                        T.showShort(MoneyActivity.this, errmsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Map<String,String> mMap=new HashMap<>();
        mMap.put("ketixian",money);
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().withdraw(token);
        IURL.getInstance().POSTData(this, url, mMap, new MyCallback(this, WithdrawCallBack, true));
    }
}
