/*
 * Shows a paged complaint list inside a pull-to-refresh container, always asking the server for
 * state 1. Each onCreateView builds the view and requests page 1. Pulls go through the shared
 * fresh listener, which sets isRefreshLoad and curpage before calling getarticlelist. Its callback
 * either replaces refreshArray and the adapter, or appends the new page, and gives the page number
 * back when a load more fails. Unlike AllFragment, it takes no arguments and sets no adapter type.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ComplainAdapter;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckFragment extends Fragment {

    public ComplaintsActivity activity;
    /**
     * Backing array of the adapter: a refresh swaps in the reply's data_list, and a load more
     * appends to it in place.
     */
    private JSONArray refreshArray = new JSONArray();
    /**
     * True when the next reply should replace the list rather than extend it; the listener sets it
     * before each request and the callback reads it on reply.
     */
    private boolean isRefreshLoad = true;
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

    /**
     * 获取列表
     */
    private void getarticlelist( boolean showdiallog,  int curpage) {
        MyCallback.Myback complainListCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("444433" + jsonObject);
                // The reply may come after the view was destroyed and the views reset; nothing is
                // shown.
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
                        // curpage here is the captured parameter, not the field; for example, a
                        // failed request for page 3 sets the field back to 2.
                        CheckFragment.this.curpage = curpage - 1;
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
                        // A refresh replaces both the array and the adapter, so no notify call is
                        // needed.
                        if (isRefreshLoad) {
                            refreshArray = data.getJSONArray("data_list");
                            mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                            mGridView.setAdapter(mAdapter);
                        } else {
                            // The no-more-data toast shows only when the reported current page is
                            // past the total, for example current_page 3 with total_page 2; 2 of 2
                            // is still appended.
                            if ((now != total) && (now >= total)) {
                                Toast.makeText(getContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONArray mloadArray = data.getJSONArray("data_list");
                                L.i("data2="+data);
                                for (int i = 0; i < mloadArray.length(); i++) {
                                    refreshArray.put(mloadArray.getJSONObject(i));
                                    // The adapter is told after each appended item, so a page of n
                                    // items gives n notify calls.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // A refused request shows the server's errmsg and hands a load-more page
                        // back.
                        mHasLoadedOnce = false;
                        if (curpage > 1) {
                            CheckFragment.this.curpage = curpage - 1;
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
        // The state filter is fixed at "1" here, unlike AllFragment, which sends its argument.
        map.put("state", "1");
        IURL.getInstance().POSTData(getContext(), url, map,
                new MyCallback(getActivity(), complainListCallBack, showdiallog));
    }


    /**
     * 初始化上下拉刷新控件
     */
    private void RegisterControlsEvent() {
        // Must run after ButterKnife.inject, since it uses the injected container; the listener
        // set here turns pulls into getarticlelist calls.
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));

    }

    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            // A pull down always restarts at page 1 and rebuilds the adapter.
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false, 1);
        }

        @Override
        public void onLoadmore() {
            // While the list shows no page yet (the first load failed) there is nothing to append
            // to, so page 1 is asked for as a refresh.
            isRefreshLoad = mGridView.getAdapter() == null;
            // For example, with pages 1 and 2 shown, curpage goes from 2 to 3 before the request;
            // if page 3 fails, the callback sets it back to 2.
            curpage = isRefreshLoad ? 1 : curpage + 1;
            getarticlelist(false,  curpage);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both injected views to null, which the reply callback checks so a late reply does
        // nothing.
        ButterKnife.reset(this);
    }


}
