/*
 * Runs the profile screen: it shows cached and then fetched member data, the unread count and the
 * certification badge, routes taps on the tab bar and menu rows to other screens, replaces the
 * avatar, and logs out. Server replies arrive through MyCallback.Myback callbacks and are copied
 * into SPUtils preferences so the next onCreate can show them before the fetch returns. An avatar
 * change runs onClick, checkPermission, the action sheet, onActivityResult, compression,
 * resumableUpload on a worker thread, the main-thread handler, the update request, then the "保存成功"
 * event that makes onEvent call getdata. A one-shot location fix sets flag, which gates the user
 * tab.
 */
package com.zalvilia.xiakexing.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.MainActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.RoundedImage.RoundedImageView;
import com.zalvilia.xiakexing.UserGuideActivity;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.fragment.UploadPictureFragment;
import com.zalvilia.xiakexing.me.AboutActivity;
import com.zalvilia.xiakexing.me.ApproveActivity;
import com.zalvilia.xiakexing.me.ComplaintsActivity;
import com.zalvilia.xiakexing.me.LoginActivity;
import com.zalvilia.xiakexing.me.MoneyActivity;
import com.zalvilia.xiakexing.me.MyPublishActivity;
import com.zalvilia.xiakexing.me.SettingActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.FileUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.view.CircleImageView;
import com.baoyz.actionsheet.ActionSheet;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人中心界面
 *
 */
public class PersonalActivity extends BaseActivity {
    @InjectView(R.id.iv_mine1)
    RoundedImageView ivMine1;
    @InjectView(R.id.iv_image1)
    ImageView ivImage1;
    @InjectView(R.id.ll_enter_login)
    LinearLayout llEnterLogin;
    @InjectView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @InjectView(R.id.tv_nickname)
    TextView tvNickname;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.view5)
    View view5;
    @InjectView(R.id.ll_money)
    LinearLayout llMoney;

    @InjectView(R.id.ll_compainrecord)
    LinearLayout llCompainrecord;

    @InjectView(R.id.ream_txt)
    ImageView reamTxt;
    @InjectView(R.id.ll_publish)
    LinearLayout llPublish;
    @InjectView(R.id.ll_all)
    LinearLayout llAll;
    @InjectView(R.id.ll_about)
    LinearLayout llAbout;
    @InjectView(R.id.id_iv_setting)
    ImageView llSetting;
    @InjectView(R.id.ll_version)
    LinearLayout llVersion;
    @InjectView(R.id.fabu)
    TextView fabu;
    @InjectView(R.id.rl_person)
    FrameLayout rlPerson;
    @InjectView(R.id.activity_quit)
    Button activityQuit;
    @InjectView(R.id.blur_behind_view)
    ImageView blurBehindView;
    @InjectView(R.id.iv_image)
    ImageView ivImage;
    @InjectView(R.id.message_un)
    TextView messageNum;    //未读消息数量
    @InjectView(R.id.my_message_layout)
    RelativeLayout myMessageLayout;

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

    @InjectView(R.id.identification)
    LinearLayout identification;
    @InjectView(R.id.textView9)
    TextView textView9;
    @InjectView(R.id.mall_layout)
    LinearLayout mallLayout;
    @InjectView(R.id.code_layout)
    LinearLayout qrCodeLayout;


    @InjectView(R.id.ll_quit)
    LinearLayout llQuit;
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

    @InjectView(R.id.id_iv_personal)
    ImageView idIvPersonal;
    @InjectView(R.id.zhongxin)
    TextView zhongxin;

    @InjectView(R.id.id_iv_user)
    ImageView idIvUser;
    @InjectView(R.id.zhidao)
    TextView zhidao;

    /**
     * Path of the image to upload: set to the gallery or camera file in onActivityResult, then
     * replaced by the compressed file in imageCompress before resumableUpload reads it.
     */
    private String headImgPath ="";
    /**
     * Its only use is building prefixedPhotoURL in resumableUpload.
     */
    private String prefix = "/";
    private int width;
    private int height;
    private int screenWidth;
    /**
     * Absolute path of the file createImageFile made for the camera; onActivityResult reads it for
     * request 258 because the camera was told through EXTRA_OUTPUT to write there.
     */
    private String mCurrentPhotoPath;
    /**
     * Built once in initOssService during onCreate; resumableUpload uses it from a worker thread,
     * so it must exist before any upload starts.
     */
    private OSSClient oss;
    /**
     * Progress dialog created for each upload in imageCompress and dismissed by the handler on
     * success or failure; null until the first upload.
     */
    private CustomProgressDialog mdialog;
    private FragmentActivity isad;
    /**
     * Object key of the latest upload, such as "images/x.jpg"; written on the worker thread in
     * resumableUpload and read on the main thread by the handler, which sends it as the new
     * avatar.
     */
    private String photoURL;
    private UploadPictureFragment mFragment;
    private ArrayList<String> imgagelist = new ArrayList<>();
    /**
     * Collects prefixedPhotoURL after each successful upload; entries are appended from the OSS
     * callback and never removed within this screen.
     */
    private ArrayList<String> uploadlist = new ArrayList<>();

    /**
     * member_avatar holds the avatar URL from the last profile reply and is what the handler
     * reloads after an upload; prefixedPhotoURL is the uploaded key with a leading slash.
     */
    private String member_avatar,prefixedPhotoURL;
    /**
     * Push agent whose alias for the member is removed on logout.
     */
    private PushAgent mPushAgent;
    private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Taken from the system property xiakexing.oss.endpoint when it is set, otherwise the default
     * given here.
     */
    private final String endpoint = System.getProperty("xiakexing.oss.endpoint", "http://oss-cn-shanghai.aliyuncs.com");
    /**
     * Bucket that resumableUpload writes avatar images into.
     */
    private static final String testBucket = "xiakexing";

    /**
     * what codes for messages sent from the upload callbacks to handler. MSG_UPLOAD_PROGRES
     * messages are sent by the progress callback, but the handler has no case for them, so they
     * are dropped.
     */
    private final int MSG_UPLOAD_SUCCESS = 3;
    private final int MSG_UPLOAD_FAILED = 4;
    private final int MSG_UPLOAD_PROGRES = 5;
    /**
     * Set to null by destroyLocation once the first location result has been handled.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Replaced by getDefaultOption in initLocation and set to null by destroyLocation.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * true means the area is not open. It starts true, so tapping the user tab shows a toast until
     * CityOpening sees city_state 1 and sets it false.
     */
    private Boolean flag = true;
    /**
     * Set by the isRamename reply; the ream_txt click uses it to tell ApproveActivity the member
     * is already certified.
     */
    private boolean isCertified = false;   //是否认证过

    /**
     * Cached avatar URL; in onCreate it only decides whether the name and location texts turn
     * white, since both branches load the default image.
     */
    private String avatar;

    /**
     * Views must be bound by ButterKnife.inject after setContentView before any field such as
     * tvNickname is touched. EventBus registration comes before getdata so a later "保存成功" or
     * "登录成功" post reaches onEvent. Location, profile and uid requests start here and answer
     * asynchronously; until the city reply arrives, flag stays true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.inject(this);
        setTiteActionBars();
        mPushAgent = PushAgent.getInstance(this);
        EventBus.getDefault().register(this);
        initLocation();
        getdata();
        setTheme(R.style.ActionSheetStyleiOS7);
        initOssService();
        // Shows the cached nickname at once; InformationCallBack overwrites it when the profile
        // reply arrives. The empty default gives a blank name when nothing is cached.
        tvNickname.setText(SPUtils.get(PersonalActivity.this, "member_nickname", "").toString());
        // Logged out: the location line becomes the login prompt and logout is hidden. Logged in:
        // the location line is hidden, and InformationCallBack later sets its text without making
        // it visible again.
        if (!Constant.isLogin(this)) {
            tvLocation.setText("未登录，点击登录");
            activityQuit.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.GONE);
        }

        avatar = SPUtils.get(PersonalActivity.this, "member_avatar", "").toString();
        L.i("tar="+avatar);
        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // Both branches load the bundled default avatar; a non-empty cached URL only switches the
        // name and location texts to white. The real image comes from InformationCallBack.
        if(avatar != null  && !TextUtils.isEmpty(avatar)){
            tvNickname.setTextColor(Color.WHITE);
            tvLocation.setTextColor(Color.WHITE);
            Picasso.with(this).load(R.drawable.public_default_avatar).into(ivAvatar);

        }else {
            Picasso.with(this).load(R.drawable.public_default_avatar).into(ivAvatar);
        }

        // The uid lookup runs only with a stored token; with the empty default no request is made
        // and the cached uid is left as it is.
        String token = (String) SPUtils.get(this, "auth_token", "");
        if(!"".equals(token)){
            getUid(token);
        }
    }

    /**
     * On errcode 200 the numeric uid is stored as a string under "uid". No reply, any other code or
     * a JSON error leaves the previous value in place.
     */
    private void getUid(String token) {
        String url = IURL.getInstance().getUID(token);
        // Posts an empty parameter map; the token travels in the URL built by getUID.
        IURL.getInstance().POSTData(this, url, new HashMap<String, String>(), new MyCallback(this, new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                try {
                    if(jsonObject != null && jsonObject.getInt("errcode") == 200){
                        int uid = jsonObject.getInt("data");
                        SPUtils.put(PersonalActivity.this,"uid",String.valueOf(uid));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },false));
    }


    /**
     * Asks the server whether the area with this ad code is open and stores the answer in flag:
     * city_state 1 sets it false, any other city_state sets it true, and a null reply sets it
     * true. A non-200 errcode or a JSON error leaves flag as it was. Example: a reply with errcode
     * 200 and data.city_state 1 lets the user tab open UserGuideActivity.
     */
    private void CityOpening(int AdCode) {
        MyCallback.Myback cityCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                Log.d("TAG", String.valueOf(jsonObject));
                if (jsonObject != null) {
                    try {
                        // errcode is compared as text, so both the number 200 and the string "200"
                        // in the reply match.
                        if (jsonObject.get("errcode").toString().equals("200")) {

                            JSONObject json = new JSONObject(jsonObject.toString());
                            JSONObject data = json.getJSONObject("data");
                            int cityState = data.getInt("city_state");
                            if (cityState == 1) {
                                flag = false;
                            } else {
                                flag = true;
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    flag = true;
                }
            }
        };

        String url = IURL.getInstance().getCity(AdCode);
        IURL.getInstance().GetData(PersonalActivity.this, url, new MyCallback
                (PersonalActivity.this, cityCallBack, false));
    }

    /**
     * Both event strings reload the profile. "保存成功" is posted by updateAvatarCallBack after the
     * avatar update, so the new avatar URL is fetched.
     */
    @Subscribe
    public void onEvent(String msg){
        if("保存成功".equals(msg)) {
            getdata();
        }else if("登录成功".equals(msg)){
            getdata();
        }
    }

    /**
     * Pairs with the register in onCreate; without it, later posts would still call onEvent on
     * this destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every return to the screen, so the unread count and certification badge refresh
     * after visiting MessageActivity or ApproveActivity. When logged out the badge image is
     * hidden, while messageNum keeps whatever state it last had.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Constant.isLogin(PersonalActivity.this)){
            getMessageNum();
            isRamename();
        }else{
            reamTxt.setVisibility(View.GONE);
        }
    }

    /**
     * description: 获取个人资料
     */
    private void getdata() {
        // The token goes into the URL; when logged out it is the empty default and the request is
        // still sent. The reply is handled by InformationCallBack.
        String url = IURL.getInstance().InformationURL(SPUtils.get(PersonalActivity.this, "auth_token", "").toString());
        L.i("me1="+url);
        HashMap<String, String> map = new HashMap<>();
        // client=1 is the only form field sent.
        map.put("client", "1");
        IURL.getInstance().POSTData(PersonalActivity.this, url, map, new MyCallback
                (PersonalActivity.this, InformationCallBack, false));
        L.i("url..............." + url);

    }


    /**
     * Must run before resumableUpload, which uses oss; onCreate calls it once. Credentials come
     * from the static accessKeyId and accessKeySecret fields in plain form.
     */
    private void initOssService() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试2次
        // Turns on the OSS SDK's own logging for the whole process.
        OSSLog.enableLog();
        oss = new OSSClient(this, endpoint, credentialProvider, conf);
    }


    @Override
    @OnClick({R.id.id_layout_home, R.id.id_layout_method, R.id.id_layout_author, R.id.id_layout_user,
            R.id.ream_txt, R.id.id_iv_setting, R.id.iv_avatar, R.id.ll_compainrecord, R.id.identification,
            R.id.ll_publish, R.id.ll_money, R.id.mall_layout, R.id.code_layout, R.id.my_message_layout,
             R.id.ll_about, R.id.ll_version, R.id.activity_quit, R.id.ll_all, R.id.rl_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_layout_home:
                //工作主页
                startActivity(new Intent(PersonalActivity.this, MainActivity.class));
                finish();
                break;

            case R.id.id_layout_method:
                //找方法
                Constant.JumpToActivity(PersonalActivity.this, PresentPlanActivity.class);
                finish();
                break;

            case R.id.id_layout_author:
                //侠客授权
                Intent intent1 = new Intent(PersonalActivity.this, AuthorityActivity.class);
                startActivity(intent1);
                finish();
                break;

            // flag stays true until CityOpening reports city_state 1, so before the location and
            // city replies arrive this tab only shows the toast.
            case R.id.id_layout_user:
                //个人表现
                if (flag) {
                    Toast.makeText(PersonalActivity.this, "该地区尚未开通", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(this, UserGuideActivity.class));
                    finish();
                }
                break;

            case R.id.ream_txt:
                // isCertified comes from the last isRamename reply; a certified member is sent
                // with the extra certified set to "certified".
                if (isCertified) {
                    Bundle bundle = new Bundle();
                    bundle.putString("certified","certified");
                    Constant.JumpToActivity(PersonalActivity.this, bundle,ApproveActivity.class);
                } else {
                    Constant.JumpToActivity(PersonalActivity.this, ApproveActivity.class);
                }
                break;

            case R.id.id_iv_setting:      //设置
                Constant.JumpToActivity(PersonalActivity.this, SettingActivity.class);
                break;

            case R.id.iv_avatar:
                if (Constant.isLogin(PersonalActivity
                        .this)) {
                    // 258 is passed as the permission request code; onRequestPermissionsResult
                    // ignores the code, and the same number serves as the camera result code in
                    // onActivityResult, a separate callback.
                    checkPermission(258);
                } else {
                    Constant.JumpToActivity(PersonalActivity
                            .this, LoginActivity.class);

                }
                break;

            case R.id.ll_compainrecord:     //投诉记录界面
                if (Constant.isLogin(PersonalActivity.this)) {
                    Constant.JumpToActivity(PersonalActivity.this, ComplaintsActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                }
                break;

            // Acts only when logged out; a tap while logged in does nothing.
            case R.id.identification:       //请登录
                if (!Constant.isLogin(
                        PersonalActivity.this)) {
                    Constant.JumpToActivity(PersonalActivity.this, LoginActivity.class);
                }
                break;

            case R.id.ll_publish:      //我的发布
                if (Constant.isLogin(PersonalActivity.this)) {
                    Constant.JumpToActivity(PersonalActivity.this, MyPublishActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                }
                break;

            case R.id.ll_money:     //我的钱包界面
                if (Constant.isLogin(PersonalActivity.this)) {
                    Constant.JumpToActivity(PersonalActivity.this, MoneyActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                }
                break;

            case R.id.mall_layout:      //侠币商城
                // The mall opens without a login check, unlike the rows around it.
                Intent intent = new Intent(this, MallActivity.class);
                startActivity(intent);
                break;

            case R.id.code_layout:      //二维码按钮
                if (Constant.isLogin(PersonalActivity.this)) {
                    Constant.JumpToActivity(PersonalActivity.this, MyCodeActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                }
                break;

            case R.id.my_message_layout:      //我的消息
                if (Constant.isLogin(PersonalActivity.this)) {
                    Constant.JumpToActivity(PersonalActivity.this, MessageActivity.class);
                } else {
                    DialogUtiles.showLoginDialog(PersonalActivity.this, null);
                }
                break;

            case R.id.ll_about:      //免责条款
                ActivityUtils.startMainBannerActivity(PersonalActivity.this, IURL.getInstance().liabilityurl(), "免责条款");
                break;

            case R.id.ll_version:    //版本信息
                Constant.JumpToActivity(PersonalActivity.this, AboutActivity.class);
                break;

            case R.id.activity_quit:     //退出登录
                // member_id is read before the writes below blank it, because the push alias
                // removal needs the old id. It is read through
                // com.zalvilia.xiakexing.common.SPUtils, while the writes go through the imported
                // utils SPUtils.
                final String memberid = com.zalvilia.xiakexing.common.SPUtils.get(PersonalActivity.this, "member_id", "").toString();
                // Clears the login flag, the token, the uid and the cached member fields, but
                // member_state, member_black and member_location, which InformationCallBack also
                // stores, keep their values.
                SPUtils.put(this, "islogin", false);
                SPUtils.put(this, "member_images", "");
                SPUtils.put(this, "member_avatar", "");
                SPUtils.put(this, "member_id", "");
                SPUtils.put(this, "auth_token", "");
                SPUtils.put(this, "uid", "");
                SPUtils.put(this, "member_nickname", "");
                SPUtils.put(this, "member_mobile", "");
                SPUtils.put(this, "member_plate", "");

                ActivityUtils.startActivity(PersonalActivity.this, LoginActivity.class);
                L.i("memberid=" + memberid);
                // The alias is "member_id:" plus the old id, for example id 42 gives
                // "member_id:42", with type "message"; the callback only logs whether removal
                // succeeded, and the screen finishes without waiting for it.
                mPushAgent.removeAlias("member_id:" + memberid, "message", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        L.i("isSuccess=" + b);

                    }
                });
                finish();
                break;
        }
    }

    /**
     * permissionReadData holds the READ_EXTERNAL_STORAGE state and permissionWriteData the CAMERA
     * state. With both granted the action sheet opens at once. Otherwise, only when no rationale
     * is due for either permission, it requests just the missing ones: storage granted and camera
     * missing requests {CAMERA}. If a rationale is due for either, the method returns without
     * asking or showing anything.
     */
    private void checkPermission(int requestCode) {
        int permissionReadData = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteData = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean isLackOfPermissionWriteData = (permissionReadData != PackageManager.PERMISSION_GRANTED);
        boolean isLackOfPermissionCamera = (permissionWriteData != PackageManager.PERMISSION_GRANTED);
        if (!isLackOfPermissionWriteData && !isLackOfPermissionCamera) {
            showPhotographDialog();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                .READ_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, isLackOfPermissionWriteData && isLackOfPermissionCamera ? new
                            String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA} :
                            isLackOfPermissionWriteData ?
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE} : new String[]{Manifest
                                            .permission.CAMERA},
                    requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry is checked and the request code is ignored: when both were asked
        // for, granting storage opens the sheet even if the camera was denied. An empty array, as
        // after a cancelled request, shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotographDialog();
        } else {
            Toast.makeText(this, "内存卡权限被禁用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index 0 of the other buttons is the camera and 1 the gallery, matching the order of
     * setOtherButtonTitles; cancel and dismissal do nothing.
     */
    private void showPhotographDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:  //拍照
                                cameraPhoto();
                                break;
                            case 1:  //相册
                                doPickPhotoFromGallery();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Proceeds only when some app handles ACTION_IMAGE_CAPTURE. A failure creating the file is
     * swallowed and leaves photoFile null, so nothing starts and no message is shown. The photo is
     * written to the file through EXTRA_OUTPUT and picked up under request code 258.
     */
    private void cameraPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, 258);
                isad = PersonalActivity.this;

            }
        } else {
            T.showShort(this, "无法启动相机");

        }
    }


    /**
     * Creates an empty .jpg in the public Pictures directory named "zhuanhu" plus a
     * yyyyMMdd_HHmmss stamp, an underscore and the random digits createTempFile adds. It also
     * records the path in mCurrentPhotoPath, which onActivityResult depends on for the camera
     * result.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "zhuanhu" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    // 执行从相册选择图片的方法
    private void doPickPhotoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // 调起android系统的图片.
        startActivityForResult(intent, 257);
    }


    /**
     * Non-OK results, such as a cancelled camera or picker, are ignored. Code 257 converts the
     * returned content Uri to a file path through FileUtils; code 258 uses the path recorded by
     * createImageFile. Both then compress and upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 257:
                    Uri uri = data.getData();
                    headImgPath = FileUtils.getAbsolutePath(this, uri);     //获取照片全路径

                    imageCompress();
                    break;
                case 258:
                    // mCurrentPhotoPath is null when no camera file was created in this instance,
                    // and the result is then dropped.
                    if (mCurrentPhotoPath != null) {
                        headImgPath = mCurrentPhotoPath;
                        imageCompress();

                    }
                    break;
            }

        }
    }

    /**
     * Luban writes a compressed copy and calls onSuccess with it; only then does the upload start,
     * on a new thread, because resumableUpload blocks until the transfer ends. onStart and onError
     * are empty, so a failed compression shows no dialog and uploads nothing.
     */
    private void imageCompress() {
        Luban.with(this)
                .load(new File(headImgPath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Later steps read headImgPath, so it now points at the compressed file
                        // instead of the original.
                        headImgPath = file.toString();
                        mdialog = CustomProgressDialog.createDialog(PersonalActivity.this, PersonalActivity.this.getString(R.string.upload_per));
                        mdialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                resumableUpload();
                            }
                        }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();

    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; the OSS callbacks on other threads only send messages to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPLOAD_SUCCESS:
                    if(mdialog!=null){
                        mdialog.dismiss();
                        }
                    File picCache = new File(headImgPath);
                    // member_avatar still holds the URL from the last profile fetch. The new image
                    // appears after updateAvatarCallBack posts the event that triggers getdata.
                    Picasso.with(PersonalActivity.this)
                            .load(member_avatar)
                            .placeholder(R.drawable.public_default_avatar)
                            .error(R.drawable.public_default_avatar)
                            .into(ivAvatar);

                    // The update request sends photoURL, the key without the leading slash, such
                    // as "images/x.jpg", as the avatar field; updateAvatarCallBack handles the
                    // reply.
                    String itoken = SPUtils.get(PersonalActivity.this, "auth_token", "").toString();
                    String url = IURL.getInstance().updateIconURL(itoken);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("avatar", photoURL);
                    IURL.getInstance().POSTData(PersonalActivity.this, url, map, new MyCallback
                            (PersonalActivity.this, updateAvatarCallBack, true));
                    break;
                // This can run twice for one upload, because onFailure sends one message for a
                // client exception and another for a service exception when both are present.
                case MSG_UPLOAD_FAILED:
                    if(mdialog!=null){
                        mdialog.dismiss();
                    }
                    T.showShort(PersonalActivity.this, "上传失败");
                    break;
            }

        }
    };

    /**
     * Runs on a worker thread. The object key is "images/" + getStringNow() + ".jpg".
     * prefixedPhotoURL is the same key with "/" in front, for example "images/x.jpg" becomes
     * "/images/x.jpg".
     */
    public void resumableUpload() {
        // The key is built from OSSFileUtils.getStringNow; the field is shared with the
        // main-thread handler, which sends it to the server.
        photoURL = "images/" + OSSFileUtils.getStringNow() + ".jpg";
        prefixedPhotoURL  = prefix + photoURL;
        L.i("pURL0="+prefixedPhotoURL);
        ResumableUploadRequest request = new ResumableUploadRequest(testBucket, photoURL,
                headImgPath);
        // Progress sizes are cast to int for arg1 and arg2, so values past Integer.MAX_VALUE bytes
        // would wrap. The handler ignores these messages.
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {

            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                // 断点上传进度回调,totalSize为文件大小，currentSize为已经上传的文件大小
                L.i("创建断点上传请求=" + "totalSize!" + totalSize);
                Message msg = new Message();
                msg.arg1 = (int) currentSize;
                msg.arg2 = (int) totalSize;
                msg.what = MSG_UPLOAD_PROGRES;
                handler.sendMessage(msg);
            }
        });
        // asyncResumableUpload returns at once; the completion callbacks run on an SDK thread and
        // reach the main thread only through handler.
        OSSAsyncTask<ResumableUploadResult> resumableTask = oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                //上传成功
                L.i("pURL0="+prefixedPhotoURL);
                // Appended before the success message is sent, so the list already holds the key
                // when the handler runs.
                uploadlist.add(prefixedPhotoURL);
                handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The two checks are independent: each non-null exception sends its own failure
                // message.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    L.i("创建断点上传请求=" + "onFailure!");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    handler.sendEmptyMessage(MSG_UPLOAD_FAILED);
                    L.i("创建断点上传请求=" + "onFailure!");
                    L.i("ErrorCode" + serviceException.getErrorCode());
                    L.i("RequestId" + serviceException.getRequestId());
                    L.i("HostId" + serviceException.getHostId());
                    L.i("RawMessage" + serviceException.getRawMessage());
                }
            }
        });
        // Blocks this worker thread until the upload finishes or fails, which is why imageCompress
        // runs this method on its own Thread and not on the main thread.
        resumableTask.waitUntilFinished();
    }


    // 更新个人资料
    MyCallback.Myback updateAvatarCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            // On errcode 200 it toasts and posts "保存成功", which onEvent turns into getdata so the
            // new avatar URL is loaded; any other code shows the server's errmsg. Both fields are
            // read before the check, so a reply without errmsg ends in the catch with no toast,
            // even on 200. A null reply is ignored.
            if (jsonObject != null) {
                L.i("PublishYouliaoCallBack" + jsonObject);
                try {
                    String errcode = jsonObject.get("errcode").toString();
                    String errmsg = jsonObject.get("errmsg").toString();

                    if (errcode.equals("200")) {
                        T.showShort(PersonalActivity.this, "更新成功");
                        EventBus.getDefault().post("保存成功");

                    } else {
                        T.showShort(PersonalActivity.this, errmsg);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Handles the getdata reply. On errcode 200 it takes the first entry of the data array and
     * reads all nine member fields before storing any, so a missing field throws into the catch
     * and leaves the cache and views untouched; an empty data array ends there too. Otherwise it
     * copies the fields into SPUtils, updates member_avatar for the upload handler, and shows
     * nickname, location and avatar.
     */
    MyCallback.Myback InformationCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("Dai3=" + jsonObject);
            if (jsonObject != null) {
                try {
                    String errcode = jsonObject.get("errcode").toString();
                    L.i("333=" + errcode);

                    if (errcode.equals("200")) {
                        JSONObject member = (JSONObject) jsonObject.getJSONArray("data").get(0);
                        L.i("Mepp="+member);
                        String member_mobile = member.getString("member_mobile");
                        String member_state = member.getString("member_state");
                        String member_images = member.getString("member_images");
                        String member_plate = member.getString("member_plate");
                        String member_nickname = member.getString("member_nickname");
                        String member_black = member.getString("member_black");
                        member_avatar = member.getString("member_avatar");
                        String member_location = member.getString("member_location");
                        String member_id = member.getString("member_id");
                        L.i("membbb="+member_avatar);
                        avatar = member_avatar;
                        SPUtils.put(PersonalActivity.this, "member_mobile", member_mobile);
                        SPUtils.put(PersonalActivity.this, "member_state", member_state);
                        SPUtils.put(PersonalActivity.this, "member_images", member_images);
                        SPUtils.put(PersonalActivity.this, "member_plate", member_plate);
                        SPUtils.put(PersonalActivity.this, "member_nickname", member_nickname);
                        SPUtils.put(PersonalActivity.this, "member_black", member_black);
                        SPUtils.put(PersonalActivity.this, "member_avatar", member_avatar);
                        SPUtils.put(PersonalActivity.this, "member_location", member_location);
                        SPUtils.put(PersonalActivity.this, "member_id", member_id);
                        tvNickname.setTextColor(Color.WHITE);
                        tvLocation.setTextColor(Color.WHITE);
                        tvNickname.setText(member_nickname);
                        // Reads back the location just stored, so the text matches
                        // member_location; tvLocation stays hidden if onCreate hid it.
                        tvLocation.setText(SPUtils.get(PersonalActivity.this, "member_location", "").toString());
                        avatar = SPUtils.get(PersonalActivity.this, "member_avatar", "").toString();
                        if (member_avatar != null) {
                            // placeholder shows while loading, and error falls back to the bundled
                            // default when the URL fails to load.
                            Picasso.with(PersonalActivity.this)
                                    .load(member_avatar)
                                    .placeholder(R.drawable.public_default_avatar)
                                    .error(R.drawable.public_default_avatar)
                                    .into(ivAvatar);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Fetches the unread count and drives the messageNum badge: 0 hides it and any other count
     * shows the number, so 3 shows "3". A non-200 code, a null reply or a JSON error leaves the
     * badge as it was. onResume calls it when logged in.
     */
    public void getMessageNum() {

        MyCallback.Myback messageNumCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("jsonObject=" + jsonObject);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            int count = data.getInt("count");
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
        // The token is read through com.zalvilia.xiakexing.common.SPUtils, the same class logout
        // uses to read member_id.
        String token = com.zalvilia.xiakexing.common.SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().getMessageNumUrl(token);
        IURL.getInstance().GetData(PersonalActivity.this, url, new MyCallback(this, messageNumCallBack, false));
    }

    /**
     * Maps the real-name status reply onto reamTxt and isCertified. errcode 200 shows rean1 and
     * sets isCertified; otherwise errmsg is read as an int: 0 or 2 show ream, re-enable the view
     * and clear isCertified, 3 shows ream and clears isCertified without touching enabled, and
     * other values leave both as they were. A null reply changes nothing.
     */
    private void isRamename() {

        MyCallback.Myback realNameStateCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("isRamename" + jsonObject);
                try {
                    if (jsonObject == null) {

                    } else {

                        int errCode = jsonObject.getInt("errcode");
                        // Made visible before errmsg is parsed, so a non-numeric errmsg still
                        // leaves the badge visible with its previous image.
                        reamTxt.setVisibility(View.VISIBLE);
                        if (errCode == 200) {
                            reamTxt.setImageResource(R.drawable.rean1);
                            isCertified = true;
                        } else {
                            int msg = jsonObject.getInt("errmsg");
                            if (msg == 2) {
                                reamTxt.setImageResource(R.drawable.ream);
                                reamTxt.setEnabled(true);
                                isCertified = false;
                            } else if (msg == 0) {
                                reamTxt.setImageResource(R.drawable.ream);
                                reamTxt.setEnabled(true);
                                isCertified = false;
                            } else if (msg == 3) {
                                reamTxt.setImageResource(R.drawable.ream);
                                isCertified = false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        String token = SPUtils.get(PersonalActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().isRamename(token);
        IURL.getInstance().GetData(PersonalActivity.this, url, new MyCallback(PersonalActivity
                .this, realNameStateCallBack, false));
    }

    /**
     * After the first non-null result the client is stopped and released, so the city check runs
     * at most once per screen creation. A failed fix (error code not 0) has an empty ad code: it
     * skips the check and flag stays true.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        // 定位回调接口
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null location is ignored and the client keeps running.
            if (null != loc) {
                //解析定位结果
                L.i("333="+loc);

                if (loc.getErrorCode() == 0) {
                    // The ad code string is parsed as an int, so "310000" becomes 310000, and the
                    // city check starts.
                    CityOpening(Integer.parseInt(loc.getAdCode()));
                }
                // Stops and releases the client after the first non-null result, whether or not it
                // succeeded; destroyLocation nulls locationClient, so stopLocation has to come
                // first.
                stopLocation();
                destroyLocation();
            }
        }
    };

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        // 设置定位参数
        locationOption = getDefaultOption();
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {

        // Continuous mode with a 2 s interval; locationListener stops the client after the first
        // non-null result, so in practice one fix is used.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//不设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//非单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // setLocationProtocol is static, so HTTP applies to every location client in the process,
        // not only to mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        return mOption;
    }


    /**
     * 启动定位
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
        // The null check makes a second call do nothing; afterwards locationClient and
        // locationOption are null, so starting or stopping location again needs initLocation
        // first.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }



}
