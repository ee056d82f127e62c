/*
 * Hosts a three-page ViewPager, with two PresentPlanFragment pages and one FeedbackFragment page.
 * Tab layouts switch the pages, and indicator images follow the selected page. onCreate builds the
 * pager and starts a location client; the first usable fix sends its ad code to the server, and
 * the reply sets flag, which decides whether the user-guide entry may open. The pop menu refreshes
 * the shown page for a logged-in user, and the floating button opens the publish screen with the
 * page index. The other navigation entries start their activity and finish this one.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.PublishActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.UserGuideActivity;
import com.zalvilia.xiakexing.adapter.MyPagerAdapter;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.fragment.FeedbackFragment;
import com.zalvilia.xiakexing.fragment.PresentPlanFragment;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.utils.DialogUtiles;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送什么的界面
 */
public class PresentPlanActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String TYPE = "type";
    @InjectView(R.id.id_layout_good_person)
    LinearLayout btnGoodPerson;
    @InjectView(R.id.id_layout_suggest)
    LinearLayout btnSuggest;
    @InjectView(R.id.id_iv_good_person)
    ImageView ivGoodPerson;
    @InjectView(R.id.id_iv_suggest)
    ImageView ivSuggest;
    @InjectView(R.id.id_iv_suggests)
    ImageView ivSuggests;
    @InjectView(R.id.view_page)
    ViewPager viewPage;
    @InjectView(R.id.floating_button)
    ImageView floatingButton;
    @InjectView(R.id.pop_menu)
    TextView popMenu;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.id_layout_suggests)
    LinearLayout btnSuggests;
    @InjectView(R.id.id_layout_home)
    LinearLayout homeLayout;
    @InjectView(R.id.id_layout_method)
    LinearLayout methodLayout;
    @InjectView(R.id.id_layout_author)
    LinearLayout author;
    @InjectView(R.id.id_layout_personal)
    LinearLayout personal;
    @InjectView(R.id.id_layout_user)
    LinearLayout userLayout;
    private MyPagerAdapter adapter;

    public static String SORT = "1";
    private AMapLocationClient locationClient = null;
    /**
     * The option applied when location starts (startLocation sets it); initLocation puts the
     * default option here.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_present_plan);
        ButterKnife.inject(this);
        initview();
        initLocation();
    }

    private void initview() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(PresentPlanFragment.newInstance("1", false));
        adapter.addFragment(PresentPlanFragment.newInstance("2", false));
        adapter.addFragment(FeedbackFragment.newInstance("3", false));
        // With a limit of 2 and three pages, every page lies within two of any selected one, so
        // all three fragments stay created while switching.
        viewPage.setOffscreenPageLimit(2);
        viewPage.setAdapter(adapter);
        viewPage.addOnPageChangeListener(this);
        //设置圆角的效果
        setRoundRectShapeViewBackground(popMenu);
        setRoundRectShapeViewBackground(back);
        // back stays bound and clickable but hidden; if it is ever shown, it finishes the
        // activity.
        back.setVisibility(View.GONE);
    }

    //根据地市的代码判断地市是否开通区域
    private void CityOpening(int AdCode) {
        //获取区域的回调
        MyCallback.Myback cityCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.d("TAG", String.valueOf(jsonObject));
                // A null reply counts as not opened. A reply whose errcode is not 200, or that
                // fails to parse, leaves flag as it was.
                if (jsonObject == null) {
                    flag = true;
                } else {
                    //判断返回码是不是200
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            //返回的数据放到这个里面
                            JSONObject jsondata = new JSONObject(jsonObject.toString());
                            //获取数据
                            JSONObject data = jsondata.getJSONObject("data");
                            //获取到是否开通这个地区
                            int city_state = data.getInt("city_state");
                            // Only city_state 1 opens the city; any other value keeps it closed.
                            if (city_state == 1) {//1是开通
                                flag = false;
                            } else {
                                flag = true;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The request is sent as soon as the ad code is known. Until its reply sets flag, flag
        // keeps its initial true and the user-guide entry stays closed.
        String url = IURL.getInstance().getCity(AdCode);
        IURL.getInstance().GetData(this, url, new MyCallback(this, cityCallBack, false));
    }

    @Override
    @OnClick({R.id.id_layout_good_person, R.id.id_layout_suggest, R.id.id_layout_suggests, R.id.id_layout_home, R.id.id_layout_method, R.id.id_layout_author, R.id.id_layout_personal, R.id.id_layout_user, R.id.back, R.id.pop_menu, R.id.floating_button})
    public void onClick(View v) {
        // Home, authority center, expert plan and user guide start their screen and then finish
        // this one, so pressing back does not return here. The publish screen is started on top
        // without finishing.
        switch (v.getId()) {
            //跳转到我也是萌神
            case R.id.id_layout_home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            //跳转到授权中心
            case R.id.id_layout_author:
                Intent intent = new Intent(this, AuthorityActivity.class);
                startActivity(intent);
                finish();
                break;
            //跳转到达人计划
            case R.id.id_layout_personal:
                Constant.JumpToActivity(this, PersonalActivity.class);
                finish();
                break;
            //跳转到用户指南
            case R.id.id_layout_user:
                // flag stays true until the city check reports city_state 1. A tap before that
                // reply arrives, or after a failed fix, shows the not-opened toast.
                if (flag) {
                    Toast.makeText(this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(new Intent(this, UserGuideActivity.class));
                    finish();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.pop_menu:
                // A logged-in user refreshes the page on screen; otherwise the login screen opens
                // and nothing is refreshed.
                if (Constant.isLogin(this)) {
                    refreshData();
                } else {
                    Constant.JumpToActivity(this, LoginActivity.class);
                }
                break;
            case R.id.id_layout_good_person:
                //展示哪个界面
                if (viewPage != null) {
                    viewPage.setCurrentItem(0, false);
                }
                break;
            case R.id.id_layout_suggest:
                // With smoothScroll false the pager jumps straight to the page, and onPageSelected
                // then swaps the indicators.
                viewPage.setCurrentItem(1, false);
                break;
            case R.id.id_layout_suggests:
                viewPage.setCurrentItem(2, false);
                break;
            case R.id.floating_button:
                // The page index 0, 1 or 2 is passed to PublishActivity as the "code" extra.
                // Without a login, a dialog is shown instead.
                int code = viewPage.getCurrentItem();
                if (Constant.isLogin(this)) {
                    Intent intent1 = new Intent(this, PublishActivity.class);
                    intent1.putExtra("code", code);
                    startActivity(intent1);
                } else {
                    DialogUtiles.showLoginDialog(PresentPlanActivity.this, null);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Indicators ivGoodPerson, ivSuggest and ivSuggests match pages 0 to 2. Other positions leave them unchanged.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                ivGoodPerson.setVisibility(View.VISIBLE);
                ivSuggest.setVisibility(View.GONE);
                ivSuggests.setVisibility(View.GONE);
                break;
            case 1:
                ivGoodPerson.setVisibility(View.GONE);
                ivSuggest.setVisibility(View.VISIBLE);
                ivSuggests.setVisibility(View.GONE);
                break;
            case 2:
                ivGoodPerson.setVisibility(View.GONE);
                ivSuggest.setVisibility(View.GONE);
                ivSuggests.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * A boxed Boolean that starts true, which treats the city as not opened; only the city check
     * callback changes it.
     */
    private Boolean flag = true;


    //刷新当前页的数据
    private void refreshData() {
        // These casts depend on the order in initview: index 2 is the FeedbackFragment and 0 or 1
        // a PresentPlanFragment. Reordering the pages there breaks these casts.
        if (viewPage.getCurrentItem() == 2) {
            FeedbackFragment mFeedbackFragment = (FeedbackFragment) adapter.getItem(viewPage.getCurrentItem());
            mFeedbackFragment.refreshMypush(true);
        } else {
            PresentPlanFragment mPresentPlanFragment = (PresentPlanFragment) adapter.getItem(viewPage.getCurrentItem());
            mPresentPlanFragment.refreshMypush(true);
        }
    }


    /*****************定位相关***********************/
    private void initLocation() {
        // The client is built on the application context. The listener is set before startLocation
        // so that the first fix is delivered to it.
        locationClient = new AMapLocationClient(this.getApplicationContext());
        locationOption = getDefaultOption();
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // The option asks for continuous updates every 2000 ms, but the listener stops and
        // destroys the client on its first non-null result.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(2000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it sets the protocol at class level rather than only
        // on mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        return mOption;
    }

    /**
     * 定位监听
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Only the first non-null result is used: a good fix starts the city check, and then the
            // client is torn down. A failed fix (error code not 0) has an empty ad code, which
            // Integer.parseInt cannot read, so it skips the check.
            if (null != loc) {
                L.i("333=" + loc);
                if (loc.getErrorCode() == 0) {
                    CityOpening(Integer.parseInt(loc.getAdCode()));
                }
                stopLocation();
                destroyLocation();
            }
        }
    };

    /**
     * 开始定位。
     */
    private void startLocation() {
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位客户端。
     */
    private void destroyLocation() {
        // The null check makes a repeated call harmless. stopLocation has no such check, so it
        // must run before this, as onLocationChanged does.
        if (null != locationClient) {
            locationClient.onDestroy();
            // Both fields are nulled, so restarting location needs initLocation again, which
            // creates a new client and option.
            locationClient = null;
            locationOption = null;
        }
    }
}
