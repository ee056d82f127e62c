/*
 * Shows a paged list of Authority entries for the city code from Constant, an ad banner and
 * navigation entries, and acts on the first location result to learn whether the region is open.
 * onCreate reads the param1 extra into issolve, which initView uses for the title and visible
 * controls, then requests page one, fetches banner data, builds the adapter and starts location.
 * The idle-scroll listener and swipe refresh set page, getAuthorityData sends it, and listCallBack
 * fills mList, records totalPage and rolls back a failed next page. The location result feeds
 * CityOpening, whose reply sets flag, which onClick checks before opening the user guide.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.ADActivity;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.UserGuideActivity;
import com.zalvilia.xiakexing.adapter.AuthorityAdapter;
import com.zalvilia.xiakexing.adapter.AuthorityListAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.entity.Authority;
import com.zalvilia.xiakexing.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.zalvilia.xiakexing.recyclerloadmore.LoadingFooter;
import com.zalvilia.xiakexing.view.GlideImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AuthorityActivity extends BaseActivity implements AuthorityAdapter.OnItemClickListener {

    /**
     * Passed to authorityUrl together with page on every list request.
     */
    private int pagenum = 6;
    /**
     * One-based page number read by getAuthorityData: set to 1 by swipe refresh, raised at the
     * list bottom, and lowered again in listCallBack when that next page fails.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private AuthorityListAdapter adapter;

    private List<Authority> mList;
    private LoadingFooter mLoadingFooter;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * true means a tap on the user entry is refused with a toast; only a region reply with
     * city_state 1 sets it false.
     */
    private Boolean flag = true ;  //默认返回true
    /**
     * total_page from the last successful list reply; it is 0 until one arrives, so the bottom
     * check fails before then.
     */
    private int totalPage;
    /**
     * True while a next page is on its way, so stopping at the bottom again asks for nothing more.
     */
    private boolean loading;
    /**
     * Banner image addresses; imageUrl holds the click target of the same ad at the same index,
     * since both are appended in one loop.
     */
    private List<String> list = new ArrayList<String>();
    private List<String> imageUrl = new ArrayList<>();
    /**
     * From the param1 extra; true swaps the title and shows the back button in place of the
     * id_layout block.
     */
    private boolean issolve = false;
    /**
     * Same view as idBanner, looked up again by id in initBanner.
     */
    private Banner banner;
    public static final String LOAD_URL = "load_url";
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.id_layout_home)
    LinearLayout homeLayout;
    @InjectView(R.id.id_layout_method)
    LinearLayout methodLayout;
    @InjectView(R.id.id_layout)
    LinearLayout layout;
    @InjectView(R.id.id_layout_personal)
    LinearLayout personal;
    @InjectView(R.id.id_layout_user)
    LinearLayout userLayout;
    @InjectView(R.id.id_tv_textView)
    TextView textView;
    @InjectView(R.id.tv_details)
    TextView tvDetails;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.id_banner)
    Banner idBanner;
    @InjectView(R.id.list_item)
    ListView listItem;
    @InjectView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.id_iv_home)
    ImageView idIvHome;
    @InjectView(R.id.id_tv_home)
    TextView idTvHome;
    @InjectView(R.id.id_iv_method)
    ImageView idIvMethod;
    @InjectView(R.id.ll_button1)
    TextView llButton1;
    @InjectView(R.id.id_iv_author)
    ImageView idIvAuthor;
    @InjectView(R.id.fabu)
    TextView fabu;
    @InjectView(R.id.id_layout_author)
    LinearLayout idLayoutAuthor;
    @InjectView(R.id.id_iv_personal)
    ImageView idIvPersonal;
    @InjectView(R.id.zhongxin)
    TextView zhongxin;
    @InjectView(R.id.id_iv_user)
    ImageView idIvUser;
    @InjectView(R.id.zhidao)
    TextView zhidao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_authority);
        ButterKnife.inject(this);
        // Read before initView, which branches on it.
        issolve = getIntent().getBooleanExtra("param1", false);
        // The page-one request goes out before initView creates mList and adapter, which
        // listCallBack writes to.
        getAuthorityData(false);
        initBanner();
        initView();
        initLocation();
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // The next page is requested only once scrolling stops with the last row
                    // visible.
                    case SCROLL_STATE_IDLE:
                        if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                            Log.i("TAG", "TAG");
                            // loading blocks a second request while one is pending; page is raised
                            // before the call because getAuthorityData reads the field, and
                            // listCallBack lowers it again if the reply fails.
                            if (!loading && page <= totalPage) {
                                loading = true;
                                page++;
                                getAuthorityData(false);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes listCallBack clear mList before adding, so the list is
                // replaced rather than extended; loading is left as it is.
                swipeRefresh.setRefreshing(true);
                page = 1;
                getAuthorityData(false);
            }
        });

        listItem.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Authority item = mList.get(position);
                        String authId = item.getAuth_id();
                        Intent intent = new Intent(AuthorityActivity.this, AuthorityDetailsActivity.class);
                        // The detail screen receives the entry's auth_id under the param2 key.
                        intent.putExtra("param2", authId);
                        startActivity(intent);
                    }
                }
        );

    }

    private void initBanner() {
        banner = (Banner) findViewById(R.id.id_banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // imageUrl is filled in step with list, so the clicked banner position finds its
                // own ad address; a null or empty address opens nothing.
                String adUrl = imageUrl.get(position);
                if (adUrl != null && !"".equals(adUrl)) {
                    Intent intent = new Intent(AuthorityActivity.this, ADActivity.class);
                    intent.putExtra("adUrl", adUrl);
                    startActivity(intent);
                }
            }
        });
        // The request built by startingUp for the city code; imgCallBack reads its qwfbgg array
        // into the banner.
        String url = IURL.getInstance().startingUp(Constant.getCityCode());
        IURL.getInstance().GetData(this, url, new MyCallback(this, imgCallBack, false));

    }

    /**
     * Startup response: only errcode 200 fills the banner lists and starts the banner; no reply or
     * a parse error leaves the banner unstarted.
     */
    MyCallback.Myback imgCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            try {
                // list and imageUrl are only appended to, never cleared, and initBanner runs once
                // from onCreate.
                if (jsonObject != null && jsonObject.getInt("errcode") == 200) {
                    JSONObject obj = jsonObject.getJSONObject("data");
                    JSONArray array = obj.getJSONArray("qwfbgg");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject adv = array.getJSONObject(i);
                        list.add(adv.getString("adv_image"));
                        imageUrl.add(adv.getString("adv_url"));
                    }
                    // Images are set only after the loop, so the banner starts with every ad from
                    // this reply.
                    banner.setImages(list);
                    banner.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks the server whether the region with this ad code is open; cityCallBack is the only place
     * that changes flag.
     */
    private void CityOpening(int AdCode) {

        MyCallback.Myback cityCallBack = new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {
                Log.d("TAG", String.valueOf(jsonObject));
                // A null reply sets flag true, so the user guide stays closed.
                if (jsonObject == null) {
                    flag = true;
                } else {
                    try {
                        // errcode is compared as text, so a numeric 200 and the string "200" both
                        // pass; other codes leave flag unchanged.
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            JSONObject object = new JSONObject(jsonObject.toString());
                            JSONObject data = object.getJSONObject("data");
                            int city_state = data.getInt("city_state");
                            // Only city_state 1 marks the region open; any other value, e.g. 0,
                            // sets flag back to true.
                            if (city_state == 1) {
                                flag = false;
                            }else{
                                flag = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        String url = IURL.getInstance().getCity(AdCode);
        IURL.getInstance().GetData(this, url, new MyCallback(AuthorityActivity.this, cityCallBack, false));
    }

    private void initView() {

        mTitle.setText(issolve ? "紧急发布" : "权威发布");
        setRoundRectShapeViewBackground(ivBack);

        layoutManager = new LinearLayoutManager(this);
        Paint paint = new Paint();
        paint.setStrokeWidth(12);// 点的大小

        paint.setColor(getResources().getColor(R.color.crimson));// 点的颜色
        paint.setAntiAlias(true); // 设置画笔的锯齿效果
        // Dash pattern of 25 on and 25 off, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{25, 25}, 0));

        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(this);
        }

        // mList is shared with the adapter; listCallBack changes it in place and calls
        // notifyDataSetChanged, so it must not be swapped for a new list after this.
        mList = new ArrayList<Authority>();
        adapter = new AuthorityListAdapter(mList, this);
        listItem.setAdapter(adapter);


        // issolve hides the id_layout block and shows the back button; otherwise textView is shown
        // and the back button hidden.
        if (issolve) {
            layout.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
        }

    }

    MyCallback.Myback listCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            // Runs first on every reply, including null, so a pull-to-refresh spinner stops
            // whatever the outcome.
            swipeRefresh.setRefreshing(false);
            L.i("jsonObject=" + jsonObject);
            if (jsonObject != null) {
                try {
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        // Refreshed on each successful page, so the bottom check uses the latest
                        // count.
                        totalPage = jsondata.getInt("total_page");
                        // Page 1, from the first load or a refresh, replaces the list; e.g. page 3
                        // appends its rows after those of pages 1 and 2.
                        if(page == 1){
                            mList.clear();
                        }
                        Gson mgson = new Gson();
                        // Gson maps the data_list string to Authority objects through the
                        // TypeToken's generic list type.
                        List<Authority> refreshList = mgson.fromJson(jsondata.getString("data_list"), new TypeToken<List<Authority>>() {
                        }.getType());

                        mList.addAll(refreshList);

                        adapter.notifyDataSetChanged();
                        // Cleared here so the rollback below leaves a good page in place.
                        loading = false;
                    } else {
                        // The toast text is the raw errcode.
                        showTost(jsonObject.getString("errcode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A next page that failed (no reply, another code or a parse error) is given back, so
            // the next stop at the bottom asks for it again instead of skipping it.
            if (loading) {
                loading = false;
                page--;
            }
        }
    };

    private void getAuthorityData(boolean isshow) {
        // Each request carries the city code, the constant 1, pagenum and the current page; e.g.
        // the second page sends pagenum 6 and page 2.
        String url = IURL.getInstance().authorityUrl(Constant.getCityCode(), 1, pagenum, page);
        Log.i("TAG", url);
        // isshow is passed on to MyCallback; every call in this class passes false.
        IURL.getInstance().GetData(this, url, new MyCallback(this, listCallBack, isshow));
    }


    /**
     * Ignores the call when offline or when the footer is already TheEnd or Loading; otherwise it
     * sets the footer to Loading and raises page without sending a request.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            if (!NetUtils.isConnected(AuthorityActivity.this) || mLoadingFooter.getState() == LoadingFooter.State.TheEnd
                    || mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                return;
            } else {
                mLoadingFooter.setState(LoadingFooter.State.Loading);
                page++;
            }
        }
    };

    @Override
    @OnClick({R.id.iv_back, R.id.id_layout_home, R.id.id_layout_method, R.id.id_layout_personal, R.id.id_layout_user})
    public void onClick(View view) {
        // back only finishes; home, method and personal open their screen and finish this one;
        // user depends on flag.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.id_layout_home:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.id_layout_method:
                Constant.JumpToActivity(this, PresentPlanActivity.class);
                finish();
                break;
            case R.id.id_layout_personal:
                Constant.JumpToActivity(this, PersonalActivity.class);
                finish();
                break;
            case R.id.id_layout_user:
                // flag stays true until the region reply reports city_state 1, so taps before that
                // reply arrives, or after a failed fix, get the toast.
                if (flag) {
                    Toast.makeText(this,"该地区尚未开通",Toast.LENGTH_SHORT).show();
                } else {

                    Intent intent1 = new Intent(this, UserGuideActivity.class);
                    startActivity(intent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Authority item = mList.get(position);
        String authId = item.getAuth_id();
        Intent intent = new Intent(this, AuthorityDetailsActivity.class);
        intent.putExtra("param2", authId);
        startActivity(intent);
    }

    /**
     * Only the first non-null result is used: a good fix triggers the region check, then the
     * client is stopped and destroyed, so no further fixes arrive.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null result is ignored and the client keeps running.
            if (null != loc) {
                L.i("333=" + loc);
                // A failed fix (error code not 0) has an empty ad code, which parseInt cannot read:
                // the region check is skipped and flag stays true.
                if (loc.getErrorCode() == 0) {
                    CityOpening(Integer.parseInt(loc.getAdCode()));//判断地区是否开通
                }
                // 销毁定位客户端，同时销毁本地定位服务。
                stopLocation();
                destroyLocation();
            }
        }
    };

    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        // Replaces the option made at field initialization; startLocation applies it before
        // starting.
        locationOption = getDefaultOption();
        locationClient.setLocationListener(locationListener);
        // 设置定位参数 && 启动定位
        startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);    //设置定位模式为高精度模式
        mOption.setGpsFirst(false);        //设置是否gps优先
        // 30000 ms, a 30-second network timeout.
        mOption.setHttpTimeOut(30000);        //设置网络请求超时时间
        // Fixes would repeat every 2000 ms since setOnceLocation is false, but the listener
        // destroys the client after the first non-null one.
        mOption.setInterval(2000);        //设置定位间隔
        mOption.setNeedAddress(true);        //设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);        //设置是否单次定位
        mOption.setOnceLocationLatest(false);        //设置是否等待wifi刷新
        // A static setter, so the protocol is set on the option class rather than on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);        //设置是否使用传感器
        return mOption;
    }

    //开始定位
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    //停止定位
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    //销毁定位
    private void destroyLocation() {
        // The null check makes a second call do nothing, since both fields are nulled after
        // onDestroy.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
