/*
 * Drives the app's home screen. onCreate binds the views, starts a one-shot location lookup, and
 * sends several background requests: user id, police status, scrolling authority titles, version
 * check and a phone-model report. The first location result passes its area code to cityCallBack,
 * which fills the banner and sets flag; flag then decides whether video capture and the user guide
 * open. onClick dispatches taps, checking login state, jiaojing and flag. A Handler chain re-binds
 * the push alias, and onResume/onPause refresh badge counts and start and stop the title scroller.
 */
package com.zalvilia.xiakexing;

import alximageloader.SelectPhotoAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.android.UploadFileActivity;
import com.zalvilia.xiakexing.bean.AdBean;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.DeviceUtils;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.dilaog.PromptValueDialog;
import com.zalvilia.xiakexing.entity.Version;
import com.zalvilia.xiakexing.main.AuthorityActivity;
import com.zalvilia.xiakexing.main.AuthorityDetailsActivity;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.main.MessageActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.main.PresentPlanActivity;
import com.zalvilia.xiakexing.main.UrgentListActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.utils.AppUtil;
import com.zalvilia.xiakexing.utils.DensityUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.LocationUtils;
import com.zalvilia.xiakexing.video.MainRecordActivity;
import com.zalvilia.xiakexing.view.GlideImageLoader;
import com.google.gson.Gson;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.xkx.com.cameravideolib.MediaRecorderConfig;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    private static int CODE_CAMERA_PICTION = 10;
    private static int CODE_CAMERA_MOVIE = 11;
    /**
     * ScreenHeight is not the full height: onCreate stores two thirds of the window height in it,
     * and the two square tiles are sized from that value.
     */
    private int ScreenWidth, ScreenHeight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_shangchaun)
    LinearLayout llShangchaun;
    @InjectView(R.id.ll_quzhen)
    LinearLayout llQuzhen;
    @InjectView(R.id.ll_jubao)
    LinearLayout llJubao;
    @InjectView(R.id.ll_solve)
    FrameLayout llSolve;
    @InjectView(R.id.rl_zhuangpai)
    LinearLayout rlZhuangpai;
    @InjectView(R.id.ll_button1)
    TextView llButton1;
    @InjectView(R.id.ll_button2)
    TextView llButton2;
    @InjectView(R.id.ll_button3)
    TextView llButton3;
    @InjectView(R.id.ll_button4)
    TextView llButton4;
    @InjectView(R.id.ll_button5)
    TextView llButton5;

    @InjectView(R.id.rl_paishe)
    LinearLayout rlPaishe;
    @InjectView(R.id.id_tv_home)
    TextView home;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.message_num)
    TextView messageNum;
    @InjectView(R.id.urgency)
    TextView urgencyTxt;
    @InjectView(R.id.verticalTextview)
    VerticalTextview textview;
    @InjectView(R.id.sign_in_text)
    TextView signInText;


    /**
     * Ad entries are appended in cityCallBack in response order. The banner's image list is built
     * from this same list in the same order, so a banner click position indexes straight back into
     * it to find the link.
     */
    private List<AdBean> list = new ArrayList<>();
    private CustomProgressDialog pd;
    private LocationUtils mLocationUtils;
    private PromptValueDialog promptDialog;
    private int type;
    /**
     * Static and the same list object as allVideoSize, assigned in getSupportCameraSize. It stays
     * null if opening the camera or reading its parameters fails before that assignment.
     */
    public static ArrayList<String> mVideoSizelist = null;
    private boolean isVideoSize;
    private Banner banner;


    private String tmpPath;
    private FileOutputStream outputStream;


    private boolean progressShow;
    private PushAgent mPushAgent;


    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    private ArrayList<String> allVideoSize;
    private String city;
    /**
     * Starts false, becomes true only when the police-status reply has errcode 200, and is reset
     * to false on 400. Any other code leaves it unchanged. rl_zhuangpai checks it on tap.
     */
    private boolean jiaojing = false;
    /**
     * errmsg from the police-status reply. It is shown in the prompt dialog when a non-police user
     * taps rl_zhuangpai, and it is empty if the reply has not arrived yet.
     */
    private String jiaojingValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // The location result arrives through locationListener, which calls CityOpening.
        // cityCallBack then uses banner, which init() creates further down in this method.
        initLocation();
        mPushAgent = PushAgent.getInstance(this);
        // 延迟开启推送，登录后重新绑定别名
        mHandle.sendEmptyMessageDelayed(0, 1000);
        setTiteActionBars();
        tvTitle.setText("侠客行随手拍");
        ScreenWidth = DensityUtils.getWindowWidth(this);
        ScreenHeight = DensityUtils.getWindowHeight(this) * 2 / 3;
        init();
        ViewGroup.LayoutParams params = rlZhuangpai.getLayoutParams();
        // Both tiles become squares whose side is half of the reduced height minus a 20dp gap. For
        // example, with a window height of 1920 ScreenHeight is 1280; at density 3, 20dp is 60px,
        // so each side is (1280 - 60) / 2 = 610px.
        params.height = (ScreenHeight - DensityUtils.dip2px(this, 20.0f)) / 2;
        params.width = params.height;
        rlZhuangpai.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = rlPaishe.getLayoutParams();
        params1.height = (ScreenHeight - DensityUtils.dip2px(this, 20.0f)) / 2;
        params1.width = params1.height;
        rlPaishe.setLayoutParams(params1);
        getSupportCameraSize();
        initVerticalTextview();
        String token = (String) SPUtils.get(this, "auth_token", "");
        // The user id is only requested when a login token is stored; an empty token skips the
        // call.
        if (!"".equals(token)) {
            getUid(token);
        }
        CheckVersionUpdate();
        isJiaoJing();
        // This flag is read through the utils-package SPUtils, not the common one used elsewhere
        // in this class. The model report is sent on every start while it reads false.
        boolean isPhoneModel = (Boolean) com.zalvilia.xiakexing.utils.SPUtils.get(this, "is_phone_model", false);
        if (!isPhoneModel) {
            phoneMoble();
        }
        // Constant.SIGN_IN is static, so a sign-in that succeeded earlier in the same process
        // leaves the button disabled and greyed here as well.
        if (Constant.SIGN_IN) {
            signInText.setEnabled(false);
            signInText.setTextColor(getResources().getColor(R.color.province_line_border));
        }
    }

    private void getUid(String token) {
        // The token goes into the URL and the POST body is an empty map; the reply is handled in
        // the callback below.
        String url = IURL.getInstance().getUID(token);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject result) {
                try {
                    // uid is stored as a String. A null reply or any code other than 200 leaves the
                    // stored value unchanged.
                    if (result != null && result.getInt("errcode") == 200) {
                        int uid = result.getInt("data");
                        SPUtils.put(MainActivity.this, "uid", String.valueOf(uid));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, false));
    }


    /**
     * 机型上报
     */

    private void phoneMoble() {
        String token = (String) SPUtils.get(this, "auth_token", "");
        // Sends the device model together with the stored token. The reply is only logged and
        // changes no state.
        String url = IURL.getInstance().getPhoneMobile(SystemUtil.getSystemModel(), token);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject result) {
                Log.i("TAG", "TAG");


            }

        }, false));
    }

    /**
     * 是不是民警
     */
    private void isJiaoJing() {

        String token = (String) SPUtils.get(this, "auth_token", "");
        // Uses the stored token, which may be empty when no one is logged in. The callback sets
        // jiaojing and jiaojingValue.
        String url = IURL.getInstance().getPolice(token);
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject result) {
                if (result == null) {
                    return;
                }
                try {
                    int code = result.getInt("errcode");
                    if (code == 200) {
                        jiaojing = true;
                    } else if (code == 400) {
                        jiaojing = false;
                    }
                    // errmsg is stored for both 200 and 400 replies. If errmsg is missing, the
                    // JSONException is caught after jiaojing has already been updated.
                    jiaojingValue = result.getString("errmsg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, false));


    }

    /**
     * Filled by the initVerticalTextview reply. onResume restarts the scroller only once this list
     * is non-empty, so the scroller is never started without titles.
     */
    private ArrayList<TitleEntity> titleList = new ArrayList<>();

    private void initVerticalTextview() {
        // Requests authority items for the current city code with fixed parameters 2, 1, 1. The
        // titles and ids come back under data.data_list.
        String url = IURL.getInstance().authorityUrl(Constant.getCityCode(), 2, 1, 1);
        Log.i("TAG", url);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {

            @Override
            public void execute(JSONObject object) {
                Log.i("TAG", String.valueOf(object));
                try {
                    // errcode is compared as a string here, so the code 200 matches whether the
                    // JSON holds it as a number or as text.
                    if (object != null && object.getString("errcode").equals("200")) {
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("data_list");
                        Log.i("AAA", "" + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TitleEntity titleEntity = new TitleEntity();
                            titleEntity.setTitle(jsonObject.getString("auth_title"));
                            titleEntity.setAuth_id(jsonObject.getInt("auth_id"));
                            titleList.add(titleEntity);
                        }
                        // Called once after all items are parsed. A JSONException partway through
                        // the loop skips this call, so the scroller is never started.
                        showTextView(titleList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, false));
    }

    /**
     * 滚动条
     */

    private void showTextView(final List<TitleEntity> titelList) {
        Log.i("TAG", "  size =  " + titelList.size());
        // Titles are copied in list order, so the click position the scroller reports indexes the
        // same entry in titelList when looking up its auth_id.
        ArrayList<String> title = new ArrayList<>();
        for (int i = 0; i < titelList.size(); i++) {
            title.add(titelList.get(i).getTitle());
        }
        textview.setTextList(title);
        //设置字体大小和颜色
        textview.setText(14, 3, Color.BLACK);
        //设置停留时长间隔
        textview.setTextStillTime(5000);
        // 设置动画时间
        textview.setAnimTime(600);
        // 开始自动翻滚
        textview.startAutoScroll();
        // 点击回调
        textview.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String authId = String.valueOf(titelList.get(position).getAuth_id());
                Intent intent = new Intent(MainActivity.this, AuthorityDetailsActivity.class);
                // The id is passed as a String under "param2", and "param3" is always true from
                // this screen.
                intent.putExtra("param2", authId);
                intent.putExtra("param3", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 详情Entity
     */
    class TitleEntity {
        String title;
        int auth_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAuth_id() {
            return auth_id;
        }

        public void setAuth_id(int auth_id) {
            this.auth_id = auth_id;
        }
    }

    /**
     * true means the current area has not been opened; rl_paishe and ll_button5 then show a toast
     * instead of opening. It starts true and becomes false only when city_state is 1 in a
     * successful city reply.
     */
    private Boolean flag = true;

    /**
     * A null reply sets flag back to true. An errcode of 200 appends the ads, restarts the banner
     * with them, and then reads city_state. If "sygg" or "city_state" is missing, the
     * JSONException skips the rest and flag keeps its previous value.
     */
    MyCallback.Myback cityCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject result) {
            Log.d("TAG", String.valueOf(result));
            if (result == null) {
                flag = true;
            } else {
                try {
                    if (result.get("errcode").toString().equals("200")) {
                        // The reply is parsed again into a new object, and the inner errcode check
                        // repeats the outer one, so inside this branch it always passes.
                        JSONObject oj = new JSONObject(result.toString());
                        if (oj.getInt("errcode") == 200) {
                            JSONArray array = oj.getJSONObject("data").getJSONArray("sygg");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o = array.getJSONObject(i);
                                String image = o.getString("adv_image");
                                String url = o.getString("adv_url");
                                list.add(new AdBean(image, url));
                            }
                            List<String> imageUrl = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                imageUrl.add(list.get(i).getAdvImage());
                            }
                            banner.setImages(imageUrl);
                            banner.start();
                        }
                        int city_state = oj.getJSONObject("data").getInt("city_state");
                        // For example, city_state 1 sets flag to false, which lets rl_paishe start
                        // recording; 0 or any other value keeps the area closed.
                        if (city_state == 1) {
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

    /**
     * 轮播图城市加载
     */

    private void CityOpening(int AdCode) {
        // AdCode is 0 when the location had no usable area code, and that 0 is sent to the server
        // unchanged.
        String url = IURL.getInstance().getCity(AdCode);
        IURL.getInstance().GetData(this, url, new MyCallback(this, cityCallBack, false));
    }

    /**
     * 轮播图处理
     */
    private void init() {
        banner = (Banner) findViewById(R.id.id_banner);
        banner.setImageLoader(new GlideImageLoader());
        // Slides change every 4000 ms. Images are only set later by cityCallBack, so the banner
        // shows nothing before that reply arrives.
        banner.setDelayTime(4000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = list.get(position).getAdvUrl();
                // Ads without a link are still displayed, but clicking them does nothing.
                if (url != null && !"".equals(url)) {
                    Intent intent = new Intent(MainActivity.this, ADActivity.class);
                    intent.putExtra("adUrl", url);
                    startActivity(intent);
                }
            }
        });
    }

    private void showUrgencyTxtcount(int jjfb) {
        // For example, 3 shows the badge with "3", and 0 hides it entirely.
        if (jjfb != 0) {
            urgencyTxt.setText(jjfb + "");
            urgencyTxt.setVisibility(View.VISIBLE);
        } else {
            urgencyTxt.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.ll_button1, R.id.ll_shangchaun, R.id.ll_quzhen, R.id.ll_jubao, R.id.ll_solve, R.id.ll_button2, R.id.ll_button3, R.id.rl_zhuangpai, R.id.rl_paishe, R.id.ll_button4, R.id.ll_button5, R.id.sign_in_text})
    public void onClick(View view) {
        final int bitRate;
        switch (view.getId()) {
            case R.id.ll_button1://今日预案
                Constant.JumpToActivity(this, PresentPlanActivity.class);
                break;
            case R.id.sign_in_text://签到
                getSignIn();
                break;
            case R.id.ll_shangchaun:
                Constant.JumpToActivity(this, PhotoIllustrationActivity.class);
                break;
            case R.id.ll_quzhen:
                Constant.JumpToActivity(this, MediaFileList.class);
                break;
            case R.id.ll_jubao:
                if (Constant.isLogin(this)) {
                    Constant.JumpToActivity(this, ComplaintsActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(this, null);
                }
                break;
            case R.id.ll_solve:
                // The urgent list always opens with "63" as param2 and true as param1.
                Intent intent = new Intent(this, UrgentListActivity.class);
                intent.putExtra("param2", "63");
                intent.putExtra("param1", true);
                startActivity(intent);
                break;
            case R.id.rl_zhuangpai:
                // If the police-status reply has not arrived yet, jiaojing is still false, so the
                // dialog opens with an empty message.
                if (jiaojing) {
                    CommonFunction.getCameraEvent(MainActivity.this);
                } else {
                    // onClickListener only dismisses the dialog, and it reads promptDialog, which
                    // was assigned just before show.
                    promptDialog = new PromptValueDialog(this, jiaojingValue, R.style.Dialog, onClickListener);
                    promptDialog.create();
                    promptDialog.show();
                }

                break;
            case R.id.rl_paishe:
                // The checks run in order: area open, then network, then GPS. Only the first
                // failing check shows its toast.
                if (!flag) {
                    if (NetUtils.isConnected(this)) {
                        if (NetUtils.gpsIsOpen(this)) {
                            if (DeviceUtils.isHUAWEI() || DeviceUtils.isOPPO() || DeviceUtils.isHVIVO()) {
                                // These device families get 5 * 1024 * 1024 = 5,242,880 bits per
                                // second; all others get 2 * 1024 * 1024 = 2,097,152.
                                bitRate = 5 * 1024 * 1024;
                            } else {
                                bitRate = 2 * 1024 * 1024;
                            }
                            // Output is 1280x720 at up to 20 fps. recordTimeMax and recordTimeMin
                            // are both 15, so every clip has the same fixed length.
                            MediaRecorderConfig config = new MediaRecorderConfig.Buidler().fullScreen(true).setInVideoHeight(0).setInVideoWidth(0)
                                    .setOutVideoHeight(720).setOutVideoWidth(1280).recordTimeMax(15).recordTimeMin(15).maxFrameRate(20)
                                    .videoBitrate(bitRate)
                                    .captureThumbnailsTime(0).build();
                            MainRecordActivity.goXkxVideoRecorder(this, "", config, 0, false);
                        } else
                            Toast.makeText(this, "当前GPS设置没有打开，请前往设置", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(MainActivity.this, "当前网络连接异常,请先检查网络", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(MainActivity.this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.ll_button2:
                Intent intent1 = new Intent(this, AuthorityActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_button3:
                if (Constant.isLogin(this)) {
                    Constant.JumpToActivity(this, MessageActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(this, null);

                }

                break;
            case R.id.ll_button4:
                Constant.JumpToActivity(this, PersonalActivity.class);
                break;
            case R.id.ll_button5://使用指南
                if (!flag) {
                    startActivity(new Intent(MainActivity.this, UserGuideActivity.class));
                } else {
                    Toast.makeText(MainActivity.this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Used only by the dialog built in the rl_zhuangpai branch, which assigns promptDialog before
     * this listener can run.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            promptDialog.dismiss();
        }
    };

    /**
     * 签到
     */
    private void getSignIn() {
        // Posts an empty map, with the stored token carried in the URL. Unlike the other calls in
        // this class, this one passes true as MyCallback's third argument.
        String auth_token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().getSignInUrl(auth_token);
        HashMap<String, String> map = new HashMap<String, String>();
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, signInMyBack, true));
    }


    /**
     * 签到请求回调事件
     */
    private MyCallback.Myback signInMyBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject result) {
            // value stays empty when the reply is null or a field is missing, so the toast below
            // then shows an empty text.
            String value = "";
            if (result != null) {
                try {
                    int code = result.getInt("errcode");
                    String message = result.get("errmsg").toString();
                    String data = result.get("data").toString();
                    if (code == 200) {
                        // On success the toast shows the data field; on any other code it shows
                        // errmsg.
                        value = data;
                        // Only a successful sign-in marks today as done.
                        Constant.SIGN_IN = true;
                        signInText.setEnabled(false);
                        signInText.setTextColor(getResources().getColor(R.color.province_line_border));
                    } else {
                        value = message;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(MainActivity.this, value, Toast.LENGTH_SHORT).show();
        }
    };


    //得到后置摄像头支持分辨率
    private void getSupportCameraSize() {
        android.hardware.Camera back = null;
        try {
            // Any failure here is swallowed, and allVideoSize may then be null, empty or partly
            // filled. The camera is released on failure too.
            back = android.hardware.Camera.open(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
            List<Camera.Size> backSizeList = back.getParameters().getSupportedPreviewSizes();
            StringBuilder builder = new StringBuilder();
            mVideoSizelist = allVideoSize = new ArrayList<>();
            builder.append("经过检查您的摄像头，使用后置摄像头您支持的分辨率有：");
            List<Camera.Size> videoSize = back.getParameters().getSupportedVideoSizes();
            // The camera is released as soon as both size lists have been read; the loop below
            // works on those lists only.
            back.release();
            for (Camera.Size bSize : backSizeList) {
                builder.append(bSize.width + "*" + bSize.height + "、");
                // contains relies on Camera.Size equality, which compares width and height, so
                // sizes from the two separately returned lists can match.
                if (videoSize.contains(bSize) && (bSize.width > 640) && (bSize.width > bSize.height)) {
                    allVideoSize.add(bSize.width + "*" + bSize.height);
                }
            }


        } catch (Exception e) {
            if (back != null) {
                back.release();
            }
        }
    }


    /**
     * Rebuilt with exactly one entry each time a camera photo result arrives, then handed to the
     * upload screen.
     */
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList = null;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);


        // Cancelled results are ignored entirely.
        if (RESULT_OK == resultCode) {

            switch (requestCode) {
                // Request code 10 only hides the urgent-count badge; it does not refresh the
                // count.
                case 10:
                    urgencyTxt.setVisibility(View.GONE);
                    break;
                case 1000: //相机拍照

                    if (RESULT_OK == resultCode) {

                        String cameraPhotoUrl = "";

                        try {
                            SharedPreferences camerasp = getSharedPreferences("Camera", Context.MODE_PRIVATE);
                            if (camerasp != null) {
                                // The file name is read from the "Camera" preferences and falls
                                // back to "file.jpg". It is resolved against CommonFunction's
                                // photo save directory to get the absolute path.
                                cameraPhotoUrl = camerasp.getString("photoUrl", "file.jpg");
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        String tmpPath = CommonFunction.getPhotoSavePath();
                        File photoDir = new File(tmpPath);
                        File file = new File(photoDir, cameraPhotoUrl);
                        String imageFilePath = file.getAbsolutePath();

                        selectedPhotoList = new ArrayList<>(1);
                        SelectPhotoAdapter.SelectPhotoEntity photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
                        photoEntity.url = imageFilePath;
                        selectedPhotoList.add(photoEntity);

                        Intent intent = new Intent(this, UploadFileActivity.class);
                        // The upload screen receives the one-photo list, marked as coming from the
                        // camera and not as a bitmap.
                        intent.putExtra("selectPhotos", selectedPhotoList);
                        intent.putExtra("isFromCamera", true);
                        intent.putExtra("isBitmap", false);
                        startActivity(intent);

                    }
            }
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    long preTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed on both paths and never reaches super. For example, a press at time T
        // shows the toast and records T; a second press at T+1500 ms finishes the activity; a
        // press at T+2500 ms shows the toast again and records the new time.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long curTime = System.currentTimeMillis();
            if ((curTime - preTime) > 2 * 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                preTime = curTime;
                return true;
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs the push steps in order. Step 0 enables push and moves on only after success and only
     * for a logged-in user. Step 1 removes the "member_id:" alias and then always sends 2,
     * whatever the result. Step 2 adds the alias again, reading member_id fresh from preferences.
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mPushAgent.enable(new IUmengCallback() {

                        @Override
                        public void onSuccess() {
                            if (Constant.isLogin(MainActivity.this)) {
                                mHandle.sendEmptyMessage(1);
                            }
                        }

                        @Override
                        public void onFailure(String s, String s1) {

                        }
                    });


                    break;
                case 1:
                    final String memberid = SPUtils.get(MainActivity.this, "member_id", "").toString();

                    mPushAgent.removeAlias("member_id:" + memberid, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            L.i("isSuccess删除member_id=" + isSuccess + memberid);
                            mHandle.sendEmptyMessage(2);
                        }

                    });
                    break;
                case 2:
                    String memberids = SPUtils.get(MainActivity.this, "member_id", "").toString();
                    mPushAgent.addAlias("member_id:" + memberids, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                            L.i("添加isSuccess=" + isSuccess);
                        }
                    });
                    break;
            }
        }
    };

    private void CheckVersionUpdate() {
        // An update dialog appears only when the server's app_versions float is greater than the
        // local value from AppUtil; for example, 1.2 locally against 1.3 from the server shows it.
        // Equal or lower server values show nothing.
        MyCallback.Myback versionCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("CheckVersionUpdate=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            Gson mgson = new Gson();
                            String strdata = jsonObject.getString("data");
                            Version mVersion = mgson.fromJson(strdata, Version.class);
                            float currnVersion = AppUtil.getVersionName(MainActivity.this);
                            float serveVersion = mVersion.getApp_versions();
                            if (currnVersion < serveVersion) {
                                DialogUtiles.showVersionDialog(MainActivity.this, mVersion).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        //获取包管理器
        PackageManager pm = getApplicationContext().getPackageManager();
        // Stays empty if the package lookup fails, and the request is still sent with that empty
        // string.
        String localVersion = "";
        //获取包信息
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String url = IURL.getInstance().getVersionUpdate(1, localVersion);
        IURL.getInstance().GetData(this, url, new MyCallback(this, versionCallBack, false));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both counts need a login token, so they are requested on every resume but only while
        // logged in.
        if (Constant.isLogin(this)) {
            getMessageNum();
            getUrgencyMessageNum();
        }
        // Restarts the scroller that onPause stopped, but only once titles exist.
        if (titleList.size() != 0) {
            textview.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // textview is null-checked and any exception is logged, so pausing never throws from here.
        try {
            if (textview != null) {
                textview.stopAutoScroll();
            }
        } catch (Exception e) {
            Log.i("TAG", e.toString());
        }
    }

    /**
     * 获取消息数量
     */
    public void getMessageNum() {
        MyCallback.Myback messageNumCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            int count = jsonObject.getJSONObject("data").getInt("count");
                            // For example, a count of 5 shows "5" on the badge, and 0 hides it.
                            if (count == 0) {
                                messageNum.setVisibility(View.GONE);
                            } else {
                                messageNum.setVisibility(View.VISIBLE);
                                messageNum.setText(count + "");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().getMessageNumUrl(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, messageNumCallBack, false));
    }


    /**
     * 获取紧急消息数量
     */
    public void getUrgencyMessageNum() {
        MyCallback.Myback urgencyNumCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            // 数量为0时data返回字符串
                            Object jsondata = jsonObject.get("data");
                            if (jsondata instanceof Integer) {
                                showUrgencyTxtcount((Integer) jsondata);
                            } else if (jsondata instanceof String) {
                                showUrgencyTxtcount(0);
                            }

                        } else {
                            showUrgencyTxtcount(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        // The request combines the city code with the token, so urgent counts are per area.
        String url = IURL.getInstance().urgency(Constant.getCityCode(), token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, urgencyNumCallBack, false));
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Uses the application context so the client does not hold the activity. The listener is
        // attached before startLocation so the first fix is not missed.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High-accuracy mode with address lookup is needed because the listener reads the area
        // code. Updates are continuous every 2000 ms, but the listener stops after the first one.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static and applies to every client in the process, not only this
        // option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        return mOption;
    }

    /**
     * 声明定位回调监听器
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Only the first callback matters: both branches send a city request and then tear the
            // client down. A null result is treated like a failed lookup and sends area code 0.
            if (null != loc) {
                //解析定位结果
                 L.i("333="+loc);
                int adCode = 0;
                try {
                    // For example, a code of "123456" becomes 123456. An empty or null code throws
                    // NumberFormatException, which leaves adCode at 0.
                    adCode = Integer.parseInt(loc.getAdCode());
                } catch (NumberFormatException e) {
                    // 定位失败时区域编码为空
                }
                CityOpening(adCode);
                stopLocation();
                destroyLocation();
            } else {
                CityOpening(0);
                stopLocation();
                destroyLocation();
            }

        }
    };

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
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
     * 销毁定位
     */
    private void destroyLocation() {
        // The null check makes repeated calls do nothing, because the first call clears both
        // fields.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
