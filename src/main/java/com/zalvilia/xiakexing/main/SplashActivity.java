/*
 * Runs the launch screen: it asks for the device location, uses the resulting area code to fetch
 * launch ads, plays them in a banner, then opens MainActivity. A location failure, an empty or
 * failed ad reply, or the banner settling on its last page each schedule message 16, which starts
 * MainActivity and finishes this activity. A reply with errcode 200 also fetches per-city feature
 * flags into SPUtils. cityCode is set in the location callback and both request URLs read it, so
 * startingUp and citykaitong depend on it being set first.
 */
package com.zalvilia.xiakexing.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.zalvilia.xiakexing.ADActivity;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.SystemStatusManager;
import com.zalvilia.xiakexing.bean.FirstBanler;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.listener.OnLocationListener;
import com.zalvilia.xiakexing.utils.LocationUtils;
import com.zalvilia.xiakexing.view.GlideImageLoader;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @InjectView(R.id.id_banner)
    Banner banner;
    private LocationUtils mLocationUtils;
    public String cityCode;
    public FirstBanler mFirstBanler;
    ImageView ivSplash;
    private List<String> mimageData = new ArrayList<>();
    private List<String> imageUrlList = new ArrayList<>();

    /**
     * Handles messages on the thread that built this activity: 16 opens MainActivity, and 17 loads
     * the "url" string from the message's data into ivSplash with Picasso.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                jumpMainActiyty();
            } else if (msg.what == 17) {
                L.i("图片");
                String url = msg.getData().getString("url");
                Picasso.with(SplashActivity.this).load(url).into(ivSplash);
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_splash);
        ButterKnife.inject(this);
        // Location results arrive through mOnLocationListener, which drives everything that
        // follows.
        mLocationUtils = new LocationUtils(this, mOnLocationListener);
        mLocationUtils.startLocation();//开始定位
        // Looked up by hand rather than injected, after startLocation has been called.
        ivSplash = (ImageView) findViewById(R.id.iv_splash);
    }

    /**
     * 页面跳转
     */
    private void jumpMainActiyty() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        // finish removes the splash, so going back from MainActivity does not return here.
        finish();
    }


    /**
     * 定位结果回调
     */
    private OnLocationListener mOnLocationListener = new OnLocationListener() {
        @Override
        public void OnLocationSucceed(AMapLocation amapLocation) {
            L.i(LocationUtils.getLocationStr(amapLocation));
            // The area code goes into cityCode, which both request URLs read, and into Constant as
            // both city and city code.
            cityCode = amapLocation.getAdCode();
            Constant.putCity(amapLocation.getAdCode());
            Constant.putCityCode(cityCode);
            startingUp();
        }

        @Override
        public void OnLocationFailure(String locationInfo) {
            // Shows the failure text and opens MainActivity after 1 s; no ad request is made
            // without a city code.
            T.showShort(SplashActivity.this, (locationInfo));
            handler.sendEmptyMessageDelayed(16, 1000);
        }
    };

    public void setTranslucentStatus() {
        //4.4以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // ORs the translucent status flag into the window's existing flags, leaving the others
            // as they were; this runs only on API 19 and later.
            winParams.flags |= bits;
            win.setAttributes(winParams);

        }
        SystemStatusManager tintManager = new SystemStatusManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        // 设置一个颜色给系统栏
        tintManager.setStatusBarTintResource(0);
    }


    MyCallback.Myback bannerCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("me22222=" + jsonObject);
            if (jsonObject != null) {
                Gson mGson = new Gson();
                // Parses the whole reply into FirstBanler, from which errcode, errmsg and the ad
                // list are read below.
                mFirstBanler = mGson.fromJson(jsonObject.toString(), FirstBanler.class);
                // Only errcode 200 reads the banner list; any other code shows errmsg and moves on
                // to MainActivity after 2 s.
                if (mFirstBanler.getErrcode() == 200) {
                    // City feature flags are fetched on every 200, with banners or without.
                    citykaitong();
                    List<FirstBanler.DataBean.KjggBean> mData = mFirstBanler.getData().getKjgg();
                    // Image and link lists grow together, so index i in each refers to the same ad
                    // and a banner position can look up its link.
                    for (int i = 0; i < mData.size(); i++) {
                        String imageUrl = mData.get(i).getAdv_image();
                        mimageData.add(imageUrl);
                        String advUrl = mData.get(i).getAdv_url();
                        imageUrlList.add(advUrl);
                    }
                    // With no ads, MainActivity opens after 2 s instead of the banner starting.
                    if (mimageData.size() == 0) {
                        handler.sendEmptyMessageDelayed(16, 2000);
                    } else {
                        banner.setImages(mimageData);
                        banner.start();
                    }
                } else {
                    T.showShort(SplashActivity.this, (mFirstBanler.getErrmsg()));
                    handler.sendEmptyMessageDelayed(16, 2000);
                }
            } else {
                // A null reply also moves on after 2 s.
                handler.sendEmptyMessageDelayed(16, 2000);
            }
        }
    };

    public void startingUp() {
        // Configured before the request so the banner is ready when bannerCallBack calls setImages
        // and start; ads advance every 1000 ms.
        banner.setImageLoader(new GlideImageLoader());
        banner.setDelayTime(1000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Null or empty links make an ad do nothing when tapped; other links open
                // ADActivity with the link as adUrl.
                String advUrl = imageUrlList.get(position);
                if (advUrl != null && !"".equals(advUrl)) {
                    Intent intent = new Intent(SplashActivity.this, ADActivity.class);
                    intent.putExtra("adUrl", advUrl);
                    startActivity(intent);
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("lzz", "onPageScrolled " + position + ", " + positionOffset + ", " + positionOffsetPixels);
                //0代表结束,当前停在了最后一页
                if (imageUrlList.size() - 1 == position && positionOffsetPixels == 0) {

                    //停止轮播并延时跳转主页
                    banner.stopAutoPlay();
                    // Reached once the pager rests on the last ad with no offset, for example
                    // position 2 and 0 pixels with three ads. Autoplay has been stopped, and
                    // MainActivity opens 2 s later.
                    handler.sendEmptyMessageDelayed(16, 2000);
                }
            }


            @Override
            public void onPageSelected(int position) {
                Log.i("lzz", "onPageScrolled " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("lzz", "onPageScrollStateChanged " + state);

            }
        });

        String url = IURL.getInstance().startingUp(cityCode);
        L.i("url=" + url);
        // The reply is handled by bannerCallBack.
        IURL.getInstance().GetData(this, url, new MyCallback(this, bannerCallBack, false));
    }

    public void citykaitong() {
        MyCallback.Myback cityFeaturesCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                try {
                    // Flags are stored only for errcode 200: paizhao and jietu become true exactly
                    // when their value is 1, and ptime is kept as the number.
                    if (jsonObject != null && jsonObject.getInt("errcode") == 200) {
                        JSONObject josndata = jsonObject.getJSONObject("data");
                        // All three values are read before anything is stored, so a missing key
                        // throws and leaves the stored settings as they were.
                        int paizhao = josndata.getInt("paizhao");
                        int jietu = josndata.getInt("jietu");
                        int ptime = josndata.getInt("ptime");
                        SPUtils.put(SplashActivity.this, "paizhao", paizhao == 1);
                        SPUtils.put(SplashActivity.this, "jietu", jietu == 1);
                        SPUtils.put(SplashActivity.this, "ptime", ptime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // Uses the same cityCode as the ad request.
        String url = IURL.getInstance().citykaitong(cityCode);
        L.i("url=" + url);
        IURL.getInstance().GetData(this, url, new MyCallback(this, cityFeaturesCallBack, false));
    }
}
