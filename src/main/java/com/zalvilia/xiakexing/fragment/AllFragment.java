/*
 * Shows one paged list of complaints, filtered by a state string given at creation, inside a
 * pull-to-refresh container. Each time onCreateView runs it builds the view and requests page 1.
 * Pulls go through the shared fresh listener, which sets isRefreshLoad and curpage before calling
 * getarticlelist. That method posts the request, and its callback either replaces the list and
 * adapter (refresh) or appends the new page to refreshArray (load more). When a load-more reply
 * fails, the callback gives the page number back.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.RedPacketFragment;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFragment extends BaseFragment {

    public ComplaintsActivity activity;
    /**
     * Backing array of the adapter: a refresh swaps in the reply's data_list, and a load more
     * appends each item to it in place, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private JSONArray refreshArray = new JSONArray();
    /**
     * True when the next reply should replace the list rather than extend it; the listener sets it
     * before each request and the callback reads it when the reply arrives.
     */
    private boolean isRefreshLoad = true;
    /**
     * curpage is the last page asked for; it moves forward before a load-more request and back
     * when that request fails.
     */
    private int curpage = 1, perpage = 8;
    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private View view;
    private ComplainAdapter mAdapter;
    private int position;
    private String task;
    /**
     * True after the last reply came back with errcode 200, and false after any missing, refused
     * or unparsable one.
     */
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    /**
     * Filter sent as the state field of every list request and handed to each new adapter through
     * setType.
     */
    private String state;


    /**
     * Only this factory fills the arguments that onCreate reads; a fragment made with the plain
     * constructor has no arguments, and onCreate would fail on them.
     */
    public static AllFragment newInstance(String state) {
        AllFragment f = new AllFragment();
        Bundle args = new Bundle();
        args.putString("state", state);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getString("state");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a ComplaintsActivity, or this cast throws.
        activity = (ComplaintsActivity) getActivity();
        view = inflater.inflate(R.layout.frag_weijingbiao, null);
        ButterKnife.inject(this, view);
        RegisterControlsEvent();
        // A view made anew starts again from page 1, which gets a new adapter for the new list.
        isRefreshLoad = true;
        curpage = 1;
        getarticlelist(true,1);
        return view;
    }

    @Override
    protected void lazyLoad()
    {

    }

    /**
     * 获取列表
     */
    private void getarticlelist(boolean showdiallog,  int curpage) {
        MyCallback.Myback complainListCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("44=" + jsonObject);
                // The reply may come after the user left and the views were reset; nothing is shown.
                if (mSpringView == null) {
                    return;
                }
                mSpringView.onFinishFreshAndLoad();
                // With no reply object the load counts as failed; the spinner has already been
                // stopped above.
                if (jsonObject == null) {
                    mHasLoadedOnce = false;
                    // A failed load more gives its page back, so the next pull asks for it again.
                    if (curpage > 1) {
                        // curpage here is the page this request asked for, captured from the
                        // parameter rather than the field; for example, a failed request for page
                        // 3 sets the field back to 2, so the next pull asks for 3 again.
                        AllFragment.this.curpage = curpage - 1;
                    }
                    return;
                }
                try {
                    // errcode is compared as text, so a numeric 200 and the string "200" both
                    // pass.
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        mHasLoadedOnce = true;
                        JSONObject data = jsonObject.getJSONObject("data");
                        Integer total = data.getInt("total_page");//总页数
                        Integer now = data.getInt("current_page"); //当前页数
                        // A refresh throws away the old array and adapter; because the adapter is
                        // new, no notify call is needed.
                        if (isRefreshLoad) {
                            refreshArray = data.getJSONArray("data_list");
                            mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                            mAdapter.setType(state);
                            mGridView.setAdapter(mAdapter);
                        } else {
                            // The no-more-data toast shows only when the reported current page is
                            // past the total, for example current_page 3 with total_page 2; a
                            // reply with current_page 2 of 2 is still appended.
                            if ((now != total) && (now >= total)) {
                                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONArray mloadArray = data.getJSONArray("data_list");
                                for (int i = 0; i < mloadArray.length(); i++) {
                                    refreshArray.put(mloadArray.getJSONObject(i));
                                }
                                // One notify after the whole page is appended redraws the list
                                // once.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A refused request shows the server's errmsg and, like a missing reply,
                        // hands a load-more page back.
                        mHasLoadedOnce = false;
                        if (curpage > 1) {
                            AllFragment.this.curpage = curpage - 1;
                        }
                        String errmsg = jsonObject.get("errmsg").toString();
                        T.showShort(getActivity(), errmsg);
                    }
                } catch (JSONException e) {
                    // An unparsable reply only clears the flag; curpage keeps the page this
                    // request asked for.
                    mHasLoadedOnce = false;
                    e.printStackTrace();
                }
            }
        };

        // The page number comes from the parameter, and the token is read from shared preferences
        // under auth_token, with an empty default.
        String url = IURL.getInstance().Complain(SPUtils.get(getContext(), "auth_token", "").toString(), 6, curpage);
        L.i("com=" + url);
        HashMap<String, String> map = new HashMap<>();
        map.put("state", state);
        L.i("state=" + state);
        // showdiallog is passed on to MyCallback; only the first load from onCreateView passes
        // true.
        IURL.getInstance().POSTData(getContext(), url, map,
                new MyCallback(getActivity(), complainListCallBack, showdiallog));
    }

    /**
     * 初始化上下拉刷新控件
     */
    private void RegisterControlsEvent() {
        // Must run after ButterKnife.inject, since it uses the injected container; the listener
        // set here is what turns pulls into getarticlelist calls.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
    }

    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            // A pull down always restarts at page 1 and rebuilds the adapter, whatever pages were
            // loaded before.
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false, 1);
        }

        @Override
        public void onLoadmore() {
            // While the list shows no page yet (the first load failed) there is nothing to append
            // to, so page 1 is asked for as a refresh.
            isRefreshLoad = mGridView.getAdapter() == null;
            // Otherwise the counter advances before the request, whether or not that page exists.
            curpage = isRefreshLoad ? 1 : curpage + 1;
            getarticlelist(false, curpage);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both injected views to null, which the reply callback checks so a late reply does
        // nothing.
        ButterKnife.reset(this);
    }

    /**
     * 红包领取回调
     */
    private void getRedpacket() {
        // Parses the reply with Gson and shows a RedPacketFragment carrying the nested bean as
        // param1 when that bean's http code is 200; a null reply shows nothing.
        MyCallback.Myback redpacketCallBack = new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate=" + jsonObject);
                if (jsonObject != null) {
                    Gson mGson = new Gson();
                    RedpacketBean mBean = mGson.fromJson(jsonObject.toString(), RedpacketBean.class);
                    RedpacketBean mRedpacketBean = mBean.getData();
                    if (mRedpacketBean.getHttpCode() == 200) {
                        RedPacketFragment mRedPacketFragment = new RedPacketFragment();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("param1", mRedpacketBean);
                        mRedPacketFragment.setArguments(mBundle);
                        mRedPacketFragment.show(getChildFragmentManager());
                    }
                }
            }
        };

    }


}
