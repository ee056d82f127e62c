/*
 * Shows a paged server list of complaint items in a ListView inside a pull-to-refresh container. A
 * refresh asks for page 1 and builds a new adapter, while load-more asks for the next page and
 * appends its rows into the same JSONArray. curpage and isRefreshLoad are shared between the
 * refresh listener and the reply callback, and a failed page is rolled back so it is asked for
 * again. A remove AppEvent reloads page 1. Sharing an item opens a share panel, and a completed
 * share calls Constant.getRedpacket with that item's id.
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
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.listener.OnShareListener;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.view.Refreshload.DefaultFooter;
import com.zalvilia.xiakexing.view.Refreshload.DefaultHeader;
import com.zalvilia.xiakexing.view.Refreshload.SpringView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueFragment extends BaseFragment {

    @InjectView(R.id.majorshare_gv)
    ListView mGridView;
    @InjectView(R.id.lvGroup)
    SpringView mSpringView;
    private ComplainAdapter mAdapter;
    private View view;
    private String task;

    /**
     * Backs the adapter; load-more appends to this same object, so notifyDataSetChanged shows the
     * new rows without a new adapter.
     */
    private JSONArray refreshArray = new JSONArray();
    private int position;
    /**
     * mHasLoadedOnce is true after a good reply and false after any failed one.
     */
    private boolean mHasLoadedOnce,isPrepared,isRefreshLoad=true;
    /**
     * curpage is the last page asked for; failed requests roll it back.
     */
    private int curpage=1,perpage=8;
    /**
     * The host activity must be a ComplaintsActivity, or the cast in onCreateView throws.
     */
    public ComplaintsActivity activity;
    private String informId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = ((ComplaintsActivity) getActivity());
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
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(AppEvent event) {
        // A remove event reloads page 1 without the loading dialog.
        switch (event.getMessage()) {
            case remove:
                isRefreshLoad = true;
                curpage = 1;
                getarticlelist(false,1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取列表
     *
     * @param showdiallog 是否显示加载对话框
     */
    private void getarticlelist(boolean showdiallog, int curpage) {
        // The curpage parameter shadows the field, and the callback captures it, so a rollback
        // uses the page this request asked for even if the field has moved on.
        MyCallback.Myback complainListCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("333=" + jsonObject);
                // The reply may come after the user left and onDestroyView reset the views; nothing
                // is shown then.
                if (mSpringView == null) {
                    return;
                }
                mSpringView.onFinishFreshAndLoad();
                if (jsonObject == null) {
                    mHasLoadedOnce = false;
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (curpage > 1) {
                        // Example: a load-more for page 3 fails, the field goes back to 2, and the
                        // next load-more asks for 3 again.
                        ValueFragment.this.curpage = curpage - 1;
                    }
                } else {
                    try {
                        // errcode is compared through toString, so both the number 200 and the
                        // string "200" count as success.
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            mHasLoadedOnce = true;
                            JSONObject JSONresult = jsonObject.getJSONObject("data");
                            Integer total = JSONresult.getInt("total_page");
                            Integer now = JSONresult.getInt("current_page");
                            if(isRefreshLoad){
                                refreshArray = JSONresult.getJSONArray("data_list");
                                mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                mAdapter.setOnShareListener(mOnShareListener);
                                mGridView.setAdapter(mAdapter);
                            }else {
                                // For small page numbers the no-more toast shows only when the
                                // current page is past the total, e.g. 4 of 3; a page equal to the
                                // total is still appended.
                                if(now!=total&&now>=total){
                                    Toast.makeText(getContext(),"没有更多数据了",Toast.LENGTH_SHORT).show();
                                }else {
                                    JSONArray mloadArray = JSONresult.getJSONArray("data_list");
                                    L.i("data2=" + JSONresult);
                                    for (int i = 0; i < mloadArray.length(); i++) {
                                        // Rows are appended in server order to the array the
                                        // adapter shows.
                                        refreshArray.put(mloadArray.getJSONObject(i));
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else {//表示请求错误
                            mHasLoadedOnce = false;
                            if (curpage > 1) {
                                ValueFragment.this.curpage = curpage - 1;
                            }
                            // The server's error message is shown as a toast.
                            String errormsg = jsonObject.get("errmsg").toString();
                            T.showShort(getActivity(), errormsg);
                        }
                    } catch (JSONException e) {
                        // A malformed reply only marks the load as failed; the list is left as it
                        // was.
                        mHasLoadedOnce = false;
                        e.printStackTrace();
                    }
                }
            }
        };
        // The token is read from stored preferences, with "" if absent, and the page number goes
        // into the URL; the other arguments are fixed.
        String url = IURL.getInstance().Complain(SPUtils.get(getContext(),"auth_token","").toString(),6,curpage);
        L.i("com2=" + url);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", "4");
        // Only the first load from onCreateView passes showdiallog true; the refresh, load-more
        // and event reloads pass false.
        IURL.getInstance().POSTData(getContext(), url, map, new MyCallback(getActivity(), complainListCallBack, showdiallog));
    }
    /**
     * Attaches the refresh listener, header and footer before the user can pull.
     */
    private void RegisterControlsEvent() {
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(mOnFreshListener);
        mSpringView.setHeader(new DefaultHeader(getContext()));
        mSpringView.setFooter(new DefaultFooter(getContext()));
    }
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Uses the id that OnShareSucceed saved for the item just shared.
            Constant.getRedpacket("0",informId,getActivity(),getChildFragmentManager());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    private OnShareListener mOnShareListener = new OnShareListener() {
        @Override
        public void OnShareSucceed(String id) {
            // Kept for the share result callback; starting another share before that result
            // overwrites it.
            informId=id;
            UMImage image = new UMImage(getActivity(), R.drawable.about_personal);
            UMWeb web = new UMWeb("http://share.example/s");
            web.setTitle("侠客行");//标题
            web.setThumb(image);  //缩略图
            web.setDescription("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？");//描述
            // The share panel offers only the two listed platforms, and its result goes to
            // shareListener.
            new ShareAction(getActivity()).withText("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？")
                    .withMedia(web).setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener).open();
        }
    };
    /**
     * 下拉刷新的实现
     */
    private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {
        @Override
        public void onRefresh() {
            // A pull-down always restarts from page 1 and replaces the adapter.
            isRefreshLoad = true;
            curpage = 1;
            getarticlelist(false,1);
        }

        @Override
        public void onLoadmore() {
            // While the list shows no page yet (the first load failed) there is nothing to append
            // to, so page 1 is asked for as a refresh.
            isRefreshLoad = mGridView.getAdapter() == null;
            // Otherwise the page advances before the request, and the new value is sent as the page
            // number.
            curpage = isRefreshLoad ? 1 : curpage + 1;
            getarticlelist(false, curpage);
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the views so a reply that arrives later stops at the mSpringView null check.
        ButterKnife.reset(this);
    }
    @Override
    protected void lazyLoad() {

    }
}
