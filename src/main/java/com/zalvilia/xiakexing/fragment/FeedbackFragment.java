/*
 * Shows a paged list of feedback entries fetched from the server, with pull-to-refresh and loading
 * more on scroll. onCreateView inflates the layout once and reuses it, binds the views, sets up
 * the list and calls lazyLoad. Pull-to-refresh, the scroll listener, lazyLoad and refreshMypush
 * all lead into getFeedbackData, which builds the page URL and sends the request; feedbackCallBack
 * then applies the reply. The shared page counter and the footer state tie these together: page 1
 * replaces the list, later pages append to it, and a footer in Loading blocks another load-more
 * until the reply arrives.
 */
package com.zalvilia.xiakexing.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.FeedBackAdapter;
import com.zalvilia.xiakexing.adapter.PresentPlanAdapter;
import com.zalvilia.xiakexing.bean.FeedBean;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.view.HorizontalDividerItemDecoration;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区反馈
 */
public class FeedbackFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        PresentPlanAdapter.OnItemClickListener {

        public static final String DETILS_OBJECT = "object";
        public static final int DETILS = 1;
        @InjectView(R.id.swipe_refresh)
        SwipeRefreshLayout swipeRefresh;
        @InjectView(R.id.recyclerView)
        RecyclerView recyclerView;
        private View view;
        private FeedBackAdapter mFeedBackAdapter;
        private LoadingFooter mLoadingFooter;
        private boolean isPrepared;

        private int mPosition;
        private String url;
        private String mType;
        private LinearLayoutManager layoutManager;
        /**
         * A reply with fewer entries than this is taken as the last page and ends loading more.
         */
        private int pagenum = 4;
        // 是否曾经被加载过
        private boolean mHasLoadedOnce, ismainEnter;
        // 当前的请求页数
        private int page = 1;
        /**
         * Compared with PresentPlanActivity.SORT in lazyLoad. It is never changed in this class,
         * so any SORT value other than "1" forces a reload from page 1.
         */
        private String sort = "1";
        /**
         * onCreate reads the type and the entry flag back from these arguments, so the fragment
         * has to be created through this method.
         */
        public static FeedbackFragment newInstance(String type, boolean ismainEnter) {
                Bundle args = new Bundle();
                FeedbackFragment fragment = new FeedbackFragment();
                args.putBoolean("ismainEnter", ismainEnter);
                args.putString("type", type);
                fragment.setArguments(args);
                return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                Bundle mBundle = getArguments();
                ismainEnter = mBundle.getBoolean("ismainEnter", false);
                mType = mBundle.getString("type");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                @Nullable Bundle savedInstanceState) {
                //防止重复执行
                if (view == null) {
                        view = inflater.inflate(R.layout.fragment_present_plan, container, false);
                }
                // Binding runs on every call, even when the view object is reused, because
                // onDestroyView reset the bound fields.
                ButterKnife.inject(this, view);
                isPrepared = true;
                initView();
                lazyLoad();
                // A reused view may still be attached to its old container. It is detached here
                // because a view that already has a parent cannot be added to another one.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                        parent.removeView(view);
                }
                return view;
        }

        /**
         * Runs on every view creation and makes a new adapter each time. The divider and the
         * footer are guarded so that a reused view does not get them twice, and the callback
         * reattaches the footer to the adapter after each successful reply.
         */
        private void initView() {
                swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
                swipeRefresh.setOnRefreshListener(this);
                layoutManager = new LinearLayoutManager(_Activity);
                mFeedBackAdapter = new FeedBackAdapter();
                mFeedBackAdapter.setContxt(_Activity, ismainEnter);
                recyclerView.setAdapter(mFeedBackAdapter);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                recyclerView.setLayoutManager(layoutManager);
                // The kept view's list keeps its divider, so it is added only once.
                if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_Activity).size(10)
                                .colorResId(R.color.divider).build());
                }
                if (mLoadingFooter == null) {
                        mLoadingFooter = new LoadingFooter(_Activity);
                        mFeedBackAdapter.setFooterView(mLoadingFooter);
                }
                recyclerView.addOnScrollListener(mOnScrollListener);
        }
        @Override
        public void onDestroyView() {
                super.onDestroyView();
                ButterKnife.reset(this);
        }

        @Override
        protected void lazyLoad() {
                if (!sort.equals(PresentPlanActivity.SORT)) {
                        mHasLoadedOnce=false;
                        refreshData(true);
                }else{
                        if (!isPrepared || !isVisible || mHasLoadedOnce) {
                                return;
                        }
                        // Posting defers turning on the spinner until the layout's message queue
                        // runs.
                        swipeRefresh.post(new Runnable() {
                                @Override
                                public void run() {
                                        swipeRefresh.setRefreshing(true);
                                }
                        });
                        getFeedbackData(false, false);
                }
        }

        /**
         * Skips the request when the device is offline, while a pull-to-refresh is running, or
         * when the footer already shows the end.
         */
        private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
                @Override
                public void onLoadMore(View view) {
                        super.onLoadMore(view);
                        if (!NetUtils.isConnected(_Activity) || swipeRefresh.isRefreshing()
                                || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                                return;
                        }
                        getFeedbackData(true, false);
                }
        };

        /**
         * Returns without doing anything while the footer is Loading, so only one load-more is in
         * flight at a time. For a load-more, the footer is marked and page is advanced before the
         * URL is built, so the request asks for the next page; for example, page 2 becomes 3. A
         * refresh sends page as it stands, which refreshData has set to 1.
         */
        private void getFeedbackData(boolean isLoadmore, boolean ishowdialog) {
                if (mLoadingFooter.getState() != LoadingFooter.State.Loading) {
                        if (isLoadmore) {
                                mLoadingFooter.setState(LoadingFooter.State.Loading);
                                page++;

                        }
                        String url ;
                        // In the isMyPuish mode the stored auth_token is passed to feedbackData;
                        // otherwise an empty token is passed.
                        if(isMyPuish){
                                String token = SPUtils.get(getActivity(),"auth_token","").toString();
                                url = IURL.getInstance().feedbackData(page, token);
                        }else{
                                url = IURL.getInstance().feedbackData(page, "");
                        }
                        IURL.getInstance().GetData(_Activity, url,
                                new MyCallback(_Activity, feedbackCallBack, ishowdialog));

                }
        }

        //获取网络数据
        MyCallback.Myback feedbackCallBack = new MyCallback.Myback() {
                // The page number that the server reports for the reply being handled.
                public int currentPage;
                @Override
                public void execute(JSONObject response) {
                        L.i("response="+response);
                        // swipeRefresh is null once onDestroyView has reset the views.
                        if (swipeRefresh != null) {
                                swipeRefresh.setRefreshing(false);
                        }
                        try {
                                if (response != null) {
                                        int ret = response.getInt("errcode");
                                        if (ret == 200) {
                                                // Marks a successful load, so lazyLoad does not
                                                // fetch again while SORT is unchanged.
                                                mHasLoadedOnce = true;
                                                mFeedBackAdapter.setFooterView(mLoadingFooter);
                                                // A reply for page 1 replaces the list instead of
                                                // appending to it.
                                                if (page == 1) {
                                                        mFeedBackAdapter.clear();
                                                }
                                                Gson mgson = new Gson();
                                                FeedBean mFeedBean = mgson.fromJson(response.toString(), FeedBean.class);
                                                currentPage = mFeedBean.getData().getCurrent_page();
                                                // Entries are added only when the server's page is
                                                // not behind the requested one. For example, asking
                                                // for page 5 while the server answers with page 4
                                                // adds nothing.
                                                if (currentPage>= page) {
                                                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                                                        mFeedBackAdapter.addAll(mFeedBean.getData().getData());
                                                }
                                                // The end is shown when the server is behind the
                                                // request or the page is short. With pagenum at 4, a
                                                // reply of 3 entries sets TheEnd, and onLoadMore
                                                // then sends nothing more.
                                                if (currentPage < page || pagenum > mFeedBean.getData().getData().size()) {
                                                        mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                                                }
                                        } else {
                                                String strErrmsg = response.getString("errmsg");
                                                showTost(strErrmsg);
                                        }

                                }
                        } catch (JSONException e) {
                        }
                        // A load-more that failed (no response, an error code) gives its page back
                        // and frees the footer, so the next scroll asks for that page again.
                        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                                page--;
                                mLoadingFooter.setState(LoadingFooter.State.Normal);
                        }

                }
        };
        /**
         * Only refreshMypush sets this, and nothing in this class clears it, so once set every
         * later request carries the token.
         */
        private boolean isMyPuish = false;
        @Override
        public void onRefresh() {
        // A pull keeps the current mode and reloads page 1 with the show flag off.
        refreshData(false);
        }

        /**
         * Setting page to 1 and the footer to Normal first lets the Loading check in
         * getFeedbackData pass even if a load-more is still pending. The reply for page 1 then
         * clears the list.
         */
        public void refreshData(boolean isshow){
                page=1;
                mLoadingFooter.setState(LoadingFooter.State.Normal);
                getFeedbackData(false, isshow);
        }

        @Override
        public void onItemClick(View view, int position) {
        }

        /**
         * Switches to the token mode and reloads page 1. Any later call does nothing, because
         * isMyPuish stays true.
         */
        public void refreshMypush(boolean isshow) {
                if(!isMyPuish) {
                        page=1;
                        mLoadingFooter.setState(LoadingFooter.State.Normal);
                        isMyPuish=true;
                        getFeedbackData(false, isshow);

                }
        }
}
