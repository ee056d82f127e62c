/*
 * Shows one category of present plans in a paged, pull-to-refresh list and opens a detail screen
 * for a tapped item. Every request goes through getPresentPlanData, which builds the class, city
 * and sort parameters and posts them with presentPlanCallBack. The callback fills the adapter and
 * drives the footer state. page, sort and the footer state are shared between the refresh paths,
 * the scroll listener and the callback. A footer in the Loading state blocks new requests until
 * the pending load-more returns. initView must run before any refresh, since refreshData
 * dereferences mLoadingFooter.
 */
package com.zalvilia.xiakexing.fragment;

import android.content.Intent;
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

import com.zalvilia.xiakexing.DetilsActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.PresentPlanAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.entity.PresentPlan;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.view.HorizontalDividerItemDecoration;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentPlanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PresentPlanAdapter.OnItemClickListener {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private PresentPlanAdapter mPresentPlanAdapter;
    private LinearLayoutManager layoutManager;
    private View view;
    /**
     * Page size passed to presentPlanUrl; a page that returns fewer items than this is treated as
     * the last one.
     */
    private int pagenum = 4;
    /**
     * 1-based page number, incremented before a load-more request and rolled back in the callback
     * if that load fails.
     */
    private int page = 1;
    /**
     * Order id used by the last request; lazyLoad compares it with PresentPlanActivity.SORT to see
     * whether the sort changed since then.
     */
    private String sort = "1";
    /**
     * Set once the views are injected; lazyLoad's spinner branch requires it together with
     * isVisible.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;//是否加载过
    private String mType;
    private LoadingFooter mLoadingFooter;
    /**
     * Adapter position of the last tapped item, read back in onActivityResult to update that item.
     */
    private int mPosition;
    public static final int DETILS = 1;
    public static final String DETILS_OBJECT = "object";
    /**
     * When true, requests carry the stored auth_token; only refreshMypush sets it, and nothing
     * here clears it.
     */
    private boolean isMyPuish = false;
    private boolean ismainEnter;

    /**
     * Puts the type and the entry flag into the arguments so that onCreate can restore them when
     * the fragment is recreated.
     */
    public static PresentPlanFragment newInstance(String type, boolean ismainEnter) {
        Bundle args = new Bundle();
        PresentPlanFragment fragment = new PresentPlanFragment();
        args.putBoolean("ismainEnter", ismainEnter);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        // Requires arguments to have been set, as newInstance does.
        ismainEnter = mBundle.getBoolean("ismainEnter", false);
        mType = mBundle.getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so a fragment returning from the back
        // stack does not inflate again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_present_plan, container, false);
        }
        ButterKnife.inject(this, view);
        isPrepared = true;
        initView();
        lazyLoad();
        // A reused view may still be attached to its previous container; removing it avoids the
        // "child already has a parent" failure when the framework adds it again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page with no dialog every time the fragment resumes.
        refreshData(false);
    }

    /**
     * Runs on each onCreateView, so a reused view gets a fresh, empty adapter. The footer is
     * created only once, and on a later call it reaches the new adapter only when a successful
     * response sets it.
     */
    private void initView() {
        swipeRefresh.setColorSchemeResources(R.color.main_toolbar);
        swipeRefresh.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(_Activity);
        mPresentPlanAdapter = new PresentPlanAdapter();
        mPresentPlanAdapter.setContxt(_Activity, ismainEnter);
        mPresentPlanAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mPresentPlanAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        // The kept view's list keeps its divider, so it is added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(_Activity).
                            size(10).colorResId(R.color.divider).
                            build()
            );
        }
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(_Activity);
            mPresentPlanAdapter.setFooterView(mLoadingFooter);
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
        // A sort changed elsewhere since the last request forces a reload with a dialog; for
        // example, if sort holds "1" and SORT has become "2", mHasLoadedOnce is cleared and page 1
        // is fetched.
        if (!sort.equals(PresentPlanActivity.SORT)){
            mHasLoadedOnce=false;
            refreshData(true);
        }else if (isPrepared && isVisible && !mHasLoadedOnce) {
            // Otherwise, on the first visible load, only the spinner is shown and onResume issues
            // the request. post defers setRefreshing until after the current layout pass.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                }
            });
        }

    }

    /**
     * 创建Myback对象，重写execute()方法
     */
    MyCallback.Myback presentPlanCallBack = new MyCallback.Myback() {
        // Total pages reported by the last successful response.
        int totalPage;

        // errcode 200 is success. Page 1 replaces the list and later pages append. A null response
        // stops the spinner and, after a load-more, gives its page back.
        @Override
        public void execute(JSONObject response) {
            L.i("response=" + response);
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            try {
                if (response != null) {
                    if (response.getInt("errcode") == 200) {
                        mHasLoadedOnce = true;
                        // The footer is reattached on every success because initView may have
                        // replaced the adapter.
                        mPresentPlanAdapter.setFooterView(mLoadingFooter);
                        if (page == 1) {
                            mPresentPlanAdapter.clear();
                        }
                        Gson mgson = new Gson();
                        PresentPlan mPresentPlan = mgson.fromJson(response.getString("data"), PresentPlan.class);
                        totalPage = mPresentPlan.getTotal_page();
                        // Items are added only while page is within total_page; for example,
                        // total_page 3 with page 4 adds nothing.
                        if (totalPage >= page) {
                            mLoadingFooter.setState(LoadingFooter.State.Normal);
                            mPresentPlanAdapter.setType(mType);
                            mPresentPlanAdapter.addAll(mPresentPlan.getData_list());
                        }
                        // The list ends when the page is past the total or comes back short; with
                        // pagenum 4, a page of 3 items sets TheEnd.
                        if (totalPage < page || pagenum > mPresentPlan.getData_list().size()) {
                            mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                        }
                    } else {
                        // Any code other than 200 shows the server's errmsg to the user.
                        String strErrmsg = response.getString("errmsg");
                        showTost(strErrmsg);
                    }
                }
            } catch (JSONException e) {
            }
            // A load-more that failed (no response, an error code) gives its page back and frees
            // the footer, so the next scroll asks for that page again.
            if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                page--;
                mLoadingFooter.setState(LoadingFooter.State.Normal);
            }

        }
    };

    private void getPresentPlanData(boolean isLoadmore, boolean ishowdialog) {
        // Returns while a load-more is pending. refreshData and refreshMypush set the footer to
        // Normal first, so they pass this check.
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading) {
            return;
        }
        if (isLoadmore) {
            mLoadingFooter.setState(LoadingFooter.State.Loading);
            page++;
        }
        HashMap<String, String> map = new HashMap<>();
        // Recording the sort used here lets lazyLoad detect a later change.
        sort = PresentPlanActivity.SORT;
        map.put("class_id", mType);
        map.put("city_name", Constant.getCityCode());
        map.put("order_id", PresentPlanActivity.SORT);
        String url;
        // With isMyPuish set, the stored token goes into the URL; otherwise an empty token is
        // passed.
        if (isMyPuish) {
            String token = SPUtils.get(getActivity(), "auth_token", "").toString();
            url = IURL.getInstance().presentPlanUrl(pagenum, page, token);
        } else {
            url = IURL.getInstance().presentPlanUrl(pagenum, page, "");
        }
        L.i(" map.toString()=" + map.toString());
        // ishowdialog goes to MyCallback, which hands the response to presentPlanCallBack.
        IURL.getInstance().POSTData(_Activity, url, map, new MyCallback(_Activity, presentPlanCallBack, ishowdialog));
    }

    @Override
    public void onRefresh() {
        refreshData(false);
    }

    /**
     * Restarts at page 1 and frees the footer, so a successful response clears the list before
     * adding items.
     */
    public void refreshData(boolean isshow) {
        page = 1;
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        getPresentPlanData(false, isshow);
    }

    /**
     * Switches this fragment to token-bearing requests once; later calls do nothing because
     * isMyPuish stays true.
     */
    public void refreshMypush(boolean isshow) {
        if (!isMyPuish) {
            page = 1;
            mLoadingFooter.setState(LoadingFooter.State.Normal);
            isMyPuish = true;
            getPresentPlanData(false, isshow);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // 如果正在刷新，则不执行加载更多
            if (!NetUtils.isConnected(_Activity) || swipeRefresh.isRefreshing() || mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                return;
            }
            getPresentPlanData(true, false);
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // Stored so that onActivityResult knows which item the detail screen may have changed.
        mPosition = position;
        Intent intent = new Intent(_Activity, DetilsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", mType);
        PresentPlan.PresentData mitem = mPresentPlanAdapter.getItem(position);
        // The entry flag is set on the item itself before the item is put in the bundle.
        mitem.setIsmainEnter(ismainEnter);
        bundle.putSerializable(DETILS_OBJECT, mitem);
        intent.putExtras(bundle);
        // DETILS is the request code that onActivityResult matches.
        startActivityForResult(intent, DETILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for DETILS updates the list; a missing count extra is read as 0 and
        // written to the item as 0.
        if (resultCode == _Activity.RESULT_OK) {
            switch (requestCode) {
                case DETILS:
                    if (mPresentPlanAdapter != null) {
                        PresentPlan.PresentData item = mPresentPlanAdapter.getItem(mPosition);
                        int likeCount = item.getOffer_like_count();
                        int commentCount = item.getOffer_comment_count();
                        int newCommentCount = data.getIntExtra("comment_count", 0);
                        int newLikeCount = data.getIntExtra("like_count", 0);
                        // A redraw happens only when either count differs. For example, likes
                        // going from 5 to 6 with comments unchanged writes both fields and
                        // refreshes the whole adapter.
                        if (likeCount == newLikeCount && newCommentCount == commentCount) {

                        } else {
                            item.setOffer_comment_count(newCommentCount);
                            item.setOffer_like_count(newLikeCount);
                            mPresentPlanAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }
}
