/*
 * Collects three identity photos and submits them with the real-name details. Tapping a photo slot
 * records which slot it is (type 1 to 3) and opens the camera. The result under request code 262
 * is compressed with Luban, and the compressed file path is stored in hear1, hear2 or hear3 and
 * shown in that slot. bt_register needs all three paths, then hands them to UploadUtils with
 * OSSFileUtils. Its finish callback passes the resulting image string to uploading, which POSTs it
 * with the seven intent extras. A 200 errcode closes this screen and ApproveActivity.
 */
package com.zalvilia.xiakexing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.dilaog.PhotographDialogFragment;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.me.ApproveActivity;
import com.zalvilia.xiakexing.utils.AppManager;
import com.zalvilia.xiakexing.utils.CameraUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.utils.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PictureActivity extends BaseActivity {
    private String name;
    private String strpayAccount;
    private String stretCarnumber;
    private String city,strpayType;
    private String strcardTxt;
    private String sexid;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.certify01)
    ImageView certify01;
    @InjectView(R.id.certify02)
    ImageView certify02;
    @InjectView(R.id.certify02_layout)
    LinearLayout certify02Layout;
    @InjectView(R.id.certify03)
    ImageView certify03;
    @InjectView(R.id.certify03_layout)
    LinearLayout certify03Layout;
    @InjectView(R.id.activity_pic_approve)
    LinearLayout activityPicApprove;
    /**
     * Local paths of the compressed photos for slots 1, 2 and 3. Each stays empty until that
     * slot's compression succeeds, which bt_register checks before uploading.
     */
    public String hear1, hear2, hear3;
    //上传多个
    private ArrayList<String> mData = new ArrayList<>();
    private OSSFileUtils mOSSFileUtils;
    private UploadUtils mUploadUtils;
    /**
     * The slot chosen by the last photo click, read later in onSuccess to decide which field and
     * view get the file. It is 0 before any click, which matches no case there.
     */
    private int type;


    /**
     * 上传回调
     */
    private UploadUtils.OnOSSFileUploadFinish mOnOSSFileUploadFinish = new UploadUtils.OnOSSFileUploadFinish() {

        // Called by UploadUtils once the upload ends; only image is used, while video and
        // videoImage are ignored.
        @Override
        public void OnUploadFinish(String image, String video, String videoImage) {
            uploading(image);
        }

    };
    MyCallback.Myback realNameCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            // A null response does nothing, so the screen stays open.
            if (jsonObject != null) {
                L.i("jsonObject=" + jsonObject);
                try {
                    int errcode = jsonObject.getInt("errcode");
                    String errmsg = jsonObject.getString("errmsg");
                    // Success is errcode 200; any other code shows the server's errmsg. If either
                    // key is missing, a JSONException is thrown and caught, so no toast is shown
                    // and nothing closes.
                    T.showShort(PictureActivity.this, errcode == 200 ? "提交成功" : errmsg);
                    if(errcode==200){
                        // On success the ApproveActivity instance is finished through AppManager
                        // as well as this screen.
                        AppManager.getAppManager().finishActivity(ApproveActivity.class);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_pic_approve);
        ButterKnife.inject(this);
        tvTitle.setText("实名认证");
        Intent mIntent = getIntent();
        city = mIntent.getStringExtra("address");
        strcardTxt = mIntent.getStringExtra("card");
        sexid = mIntent.getStringExtra("sex");
        strpayType = mIntent.getStringExtra("pay_type");
        strpayAccount = mIntent.getStringExtra("pay_account");
        stretCarnumber = mIntent.getStringExtra("plate");
        name = mIntent.getStringExtra("name");
        // Both helpers take this activity as context and are created once here, then reused for
        // every submit.
        mUploadUtils = new UploadUtils(PictureActivity.this);
        mOSSFileUtils = new OSSFileUtils(PictureActivity.this);
    }


    @OnClick({R.id.certify01, R.id.certify02, R.id.certify03, R.id.bt_register, R.id.notice})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_register://上传图片
                if (CheckUtils.isEmpty(hear1)) {
                    T.showShort(this, "请添加手持身份证照片");
                } else if (CheckUtils.isEmpty(hear2)) {
                    T.showShort(this, "请添加身份证人像面照片");
                } else if (CheckUtils.isEmpty(hear3)) {
                    T.showShort(this, "请加添身份证国徽面照片");
                } else {
                    // mData is cleared first, so a repeated submit sends exactly three paths
                    // rather than six: hand-held photo, portrait side, then emblem side.
                    mData.clear();
                    mData.add(hear1);
                    mData.add(hear2);
                    mData.add(hear3);
                    mUploadUtils.startImageUpload(mData, mOSSFileUtils, mOnOSSFileUploadFinish, false);
                }
                break;
            case R.id.notice://弹框
                PhotographDialogFragment mPhotographDialog = PhotographDialogFragment.newInstance("", "");
                mPhotographDialog.show(getSupportFragmentManager());
                break;
            case R.id.certify01:
                // type must be set before cameraPhoto, because the photo result is routed by it
                // once compression finishes.
                type=1;
                cameraPhoto();
                break;
            case R.id.certify02:
                type=2;
                cameraPhoto();
                break;
            case R.id.certify03:
                type=3;
                cameraPhoto();
                break;
            default:
                break;
        }
    }

    private void cameraPhoto() {
        Intent mIntent = CameraUtils.getcameraIntent(PictureActivity.this);
        // 262 is the request code that onActivityResult matches to handle the photo.
        startActivityForResult(mIntent, 262);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored, leaving the slot's earlier path and image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 262: //压缩照片
                    // The returned intent data is not used; the captured image is read from the
                    // path CameraUtils reports.
                    String imgPath = CameraUtils.getHeadImgPath();
                    compressPicture(imgPath);
                    break;
            }
        }
    }
    private void compressPicture(String path) {
        try {
            // launch runs the compression asynchronously, so this catch only covers errors raised
            // while setting it up; problems during compression reach onError instead.
            Luban.with(PictureActivity.this).load(new File(path))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // 压缩开始前调用
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            switch (type){
                                // For example, after tapping certify02, type is 2, so the
                                // compressed path goes to hear2 and is shown in certify02; a type
                                // outside 1 to 3 drops the file.
                                case 1:
                                    hear1=file.toString();
                                    ImageLoaderUtils.loadImage(PictureActivity.this,file.toString(),certify01,false,0.1f);
                                    break;
                                case 2:
                                    hear2=file.toString();
                                    ImageLoaderUtils.loadImage(PictureActivity.this,file.toString(),certify02,false,0.1f);
                                    break;
                                case 3:
                                    hear3=file.toString();
                                    ImageLoaderUtils.loadImage(PictureActivity.this,file.toString(),certify03,false,0.1f);

                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用

                        }
                    }).launch();
        } catch (Exception e) {
            showTost("压缩失败");
        }
    }

    /**
     * 上传图片
     *
     * @param image
     */
    private void uploading(String image) {
        // The token is read under auth_token with an empty-string default, and that value is what
        // ramename receives when no token is stored.
        Object authoken = SPUtils.get(PictureActivity.this, "auth_token", "");
        String url = IURL.getInstance().ramename(authoken.toString());
        HashMap<String, String> map = new HashMap<>();
        map.put("address", city);
        map.put("card", strcardTxt);
        map.put("sex", sexid);
        map.put("pay_type", strpayType);
        map.put("pay_account", strpayAccount);
        map.put("plate", stretCarnumber);
        map.put("name", name);
        // image is the single string UploadUtils produced for the three photos; the other values
        // are the intent extras and may be null.
        map.put("images", image);
        L.i("map=" + map.toString());
        // The response is handled by realNameCallBack above, which closes the screens on errcode
        // 200.
        IURL.getInstance().POSTData(PictureActivity.this, url, map, new MyCallback(PictureActivity.this, realNameCallBack, true));
    }
}
