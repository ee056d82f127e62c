/*
 * Shows a paged list of complaint entries posted to the server, with pull-to-refresh, loading more
 * and sharing. Every view creation, pull, remove event and load-more goes through getarticlelist,
 * which sends the request for one page. Its callback either builds a new adapter over the first
 * page's array or appends a later page into that same array. Callers must set isRefreshLoad and
 * curpage before calling, because the callback reads isRefreshLoad when the reply arrives. Sharing
 * starts from the adapter's listener or from an event bus message, and after the share reports a
 * result a red-packet request follows.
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

public class NoValueFragment extends BaseFragment {
        @InjectView(R.id.lvGroup)
        SpringView mSpringView;
        private View view;
        @InjectView(R.id.majorshare_gv)
        ListView mGridView;
        /**
         * The array that the adapter displays. A load-more appends into it in place, so the
         * adapter shows the new rows once it is notified.
         */
        private JSONArray refreshArray = new JSONArray();
        private ComplainAdapter mAdapter;
        /**
         * Read when the reply arrives, not when the request is sent: true replaces the list with a
         * new adapter, and false appends to the current one.
         */
        private boolean isRefreshLoad = true;
        private int curpage = 1;
        private int perpage = 8;
        private boolean isPrepared;
        private boolean mHasLoadedOnce;
        private int position;
        public ComplaintsActivity activity;
        private String task,informId;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // The cast requires the host activity to be a ComplaintsActivity; any other host
                // throws here.
                activity = (ComplaintsActivity) getActivity();
                view = inflater.inflate(R.layout.frag_weijingbiao, null);
                ButterKnife.inject(this, view);
                // Must come after injection, because it configures the bound mSpringView.
                RegisterControlsEvent();
                // The first page is fetched every time the view is created, and replaces the list
                // with a new adapter for the new view.
                isRefreshLoad = true;
                curpage = 1;
                getarticlelist(true,1);
                return view;
        }

        /**
         * The parameter shadows the field, so the callback keeps the page that was requested. When
         * it gives a page back, it writes the field through NoValueFragment.this.
         */
        private void getarticlelist(boolean showdiallog, final int curpage) {
                MyCallback.Myback complainListCallBack = new MyCallback.Myback() {
                        @Override
                        public void execute(JSONObject jsonObject) {
                                L.i("4444=" + jsonObject);
                                // The reply may come after the user left and onDestroyView reset
                                // the views; nothing is shown then.
                                if (mSpringView == null) {
                                        return;
                                }
                                // Ends the pull or load animation whatever the reply turns out to
                                // be.
                                mSpringView.onFinishFreshAndLoad();
                                if (jsonObject == null) {
                                        mHasLoadedOnce = false;
                                        // A failed load-more gives its page back, so the next one
                                        // asks for it again.
                                        if (curpage > 1) {
                                                NoValueFragment.this.curpage = curpage - 1;
                                        }
                                } else {
                                        try {
                                                // errcode is compared as text, so a numeric 200 and
                                                // a string "200" both count as success.
                                                String ret = jsonObject.get("errcode").toString();
                                                if (ret.equals("200")) {
                                                        mHasLoadedOnce = true;
                                                        JSONObject data = jsonObject.getJSONObject("data");
                                                        Integer total = data.getInt("total_page");
                                                        Integer now = data.getInt("current_page");
                                                        if (isRefreshLoad) {
                                                                refreshArray = data.getJSONArray("data_list");
                                                                // A new adapter over the fresh array replaces the
                                                                // old one, so after a refresh the list shows only
                                                                // the first page.
                                                                mAdapter = new ComplainAdapter(getActivity(), refreshArray);
                                                                mAdapter.setOnShareListener(mOnShareListener);
                                                                mGridView.setAdapter(mAdapter);
                                                        } else {
                                                                if (now != total && now >= total) {
                                                                        Toast.makeText(getContext(),"没有更多数据了", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                        // Each entry of the later page is appended to
                                                                        // refreshArray, the array the current adapter
                                                                        // already holds.
                                                                        JSONArray mloadArray = data.getJSONArray("data_list");
                                                                        L.i("data2=" + data);
                                                                        for (int i = 0; i < mloadArray.length(); i++) {
                                                                                refreshArray.put(mloadArray.getJSONObject(i));
                                                                                mAdapter.notifyDataSetChanged();
                                                                        }
                                                                }

                                                        }
                                                } else {
                                                        mHasLoadedOnce = false;
                                                        // A server error on a load-more also gives its page
                                                        // back, the same as a missing reply.
                                                        if (curpage > 1) {
                                                                NoValueFragment.this.curpage = curpage - 1;
                                                        }
                                                        String errmsg = jsonObject.get("errmsg").toString();
                                                        T.showShort(getActivity(), errmsg);
                                                }
                                        } catch (JSONException e) {
                                                mHasLoadedOnce = false;
                                                e.printStackTrace();
                                        }
                                }
                        }
                };
                // The URL carries the stored auth_token, a fixed 6 and the requested page, and the
                // posted body carries state 5.
                String url = IURL.getInstance().Complain(SPUtils.get(getContext(), "auth_token", "").toString(), 6, curpage);
                L.i("com=" + url);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("state", "5");
                IURL.getInstance().POSTData(getContext(), url, map,
                        new MyCallback(getActivity(), complainListCallBack, showdiallog));
        }

        private void RegisterControlsEvent() {
                // Sets the follow style and the listener for refresh and load-more, then adds the
                // default header and footer.
                mSpringView.setType(SpringView.Type.FOLLOW);
                mSpringView.setListener(mOnFreshListener);
                // 设置默认头部
                mSpringView.setHeader(new DefaultHeader(getContext()));
                mSpringView.setFooter(new DefaultFooter(getContext()));
        }

        private SpringView.OnFreshListener mOnFreshListener = new SpringView.OnFreshListener() {

                @Override
                public void onRefresh() {
                        isRefreshLoad = true;
                        curpage = 1;
                        getarticlelist(false, 1);
                }

                @Override
                public void onLoadmore() {
                        // While the list shows no page yet (the first load failed) there is
                        // nothing to append to, so page 1 is asked for as a refresh.
                        isRefreshLoad = mGridView.getAdapter() == null;
                        // Otherwise the page moves one forward, for example from 2 to 3, and the
                        // reply appends to the list.
                        curpage = isRefreshLoad ? 1 : curpage + 1;
                        getarticlelist(false, curpage);
                }

        };

        /**
         * Stores the entry id so that shareListener's onResult can pass it on, then opens the
         * share panel limited to two targets.
         */
        private OnShareListener mOnShareListener = new OnShareListener() {
                @Override
                public void OnShareSucceed(String id) {
                        informId=id;
                        UMImage image = new UMImage(getActivity(),R.drawable.about_personal);
                        UMWeb web = new UMWeb("http://share-site.example/s");
                        web.setTitle("侠客行");
                        web.setThumb(image);  //缩略图
                        web.setDescription("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？");
                        new ShareAction(getActivity()).withText("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？")
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(shareListener)
                                .open();
                }
        };

        /**
         * Only onResult acts. Start, error and cancel do nothing, so a red packet is requested
         * only when the share reports a result.
         */
        private UMShareListener  shareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                        // Uses the informId that was stored before the share panel opened.
                        Constant.getRedpacket("0",informId,getActivity(),getChildFragmentManager());
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                }
        };

        @Override
        public void onDestroyView() {
                super.onDestroyView();
                ButterKnife.reset(this);
        }

        @Override
        protected void lazyLoad() {

        }

        @Override
        protected boolean useEventBus() {
                return true;
        }

        @Subscribe
        public void onEvent(AppEvent event) {
                switch (event.getMessage()) {
                        case remove:
                                // This reloads page 1 and replaces the whole list.
                                isRefreshLoad = true;
                                curpage = 1;
                                getarticlelist(false, 1);
                                break;
                        case share:
                                // The event data must be the entry id as a String, or this cast
                                // throws.
                                informId = (String) event.getData();
                                UMImage image = new UMImage(getActivity(),R.drawable.about_personal);
                                UMWeb web = new UMWeb("http://share-site.example/s");
                                web.setTitle("侠客行");
                                web.setThumb(image);  //缩略图
                                web.setDescription("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？");
                                new ShareAction(getActivity()).withText("这是一款注将成为经典和传奇的随手拍神器，你想成为见证和参与者吗？")
                                        .withMedia(web)
                                        .setDisplayList(SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener)
                                        .open();

                                break;
                }
        }
}
