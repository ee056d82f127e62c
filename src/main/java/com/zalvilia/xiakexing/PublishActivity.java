/*
 * Publishes a post of one of three kinds, or sends feedback, from a form with a title, a type
 * picker, content, a picture panel and a video slot. The launching intent's code, and later the
 * type dialog, pick the kind: this sets selectTypeId and shows or hides the picture and video
 * cards. A video path arrives through onActivityResult or an AppEvent and is turned into a
 * thumbnail. On Next, checkInspect validates the form. Kind 3 posts the content as feedback, while
 * kinds 1 and 2 upload the thumbnail and video, and the upload callback then posts the form
 * through updatedata.
 */
package com.zalvilia.xiakexing;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.android.MediaFileList;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.fragment.UploadPictureFragment;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.BitmapUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.UploadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity
        extends BaseActivity
{
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.title)
    EditText title;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.content)
    EditText content;
    @InjectView(R.id.frame_layout)
    CardView frameLayout;
    @InjectView(R.id.video_image)
    ImageView videoImage;
    @InjectView(R.id.video_layout)
    CardView videoLayout;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.frame_text)
    TextView frameText;
    @InjectView(R.id.video_text)
    TextView videoText;

    /**
     * Text of the type label, read at submit time; checkInspect only tests it for emptiness.
     */
    private String strtype;
    /**
     * One of the typeId strings, set whenever a kind is chosen; checkInspect branches on it and
     * updatedata sends it as class_id.
     */
    private String selectTypeId;
    /**
     * Kept so updatedata can read the pictures the fragment collected.
     */
    private UploadPictureFragment mFragment;

    /**
     * Parallel to typeId: index i gives the label shown for id typeId[i], so both arrays must keep
     * the same length and order.
     */
    private String[] typeName =
            new String[]{
                    "好人好事",
                    "交通建议",
                    "体验反馈",
            };
    private String[] typeId = new String[]{"1", "2", "3"};
    /**
     * strTitle and strcontent are captured by checkInspect and read again by updatedata once the
     * asynchronous upload finishes.
     */
    private String strTitle;
    private String strcontent;

    /**
     * Order matters here: the content view must exist before ButterKnife.inject, and addFragment
     * uses the injected ivBack and the frame_layout container, so it has to run after injection.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_publish);
        ButterKnife.inject(this);
        addFragment();
        tvTitle.setText("发布");
        setRoundRectShapeViewBackground(btnNext);
        // Both helpers are only used by checkInspect's upload path, but they must exist before the
        // first Next tap.
        mUploadUtils = new UploadUtils(this);
        mOSSFileUtils = new OSSFileUtils(this);

        // The extra indexes typeName and typeId directly, so only 0, 1 and 2 are valid. A
        // missing extra means 0.
        int code = getIntent().getIntExtra("code", 0);
        // 0 shows the video card only, 1 shows pictures and video, and 2 shows neither. The dialog
        // switch in onClick must use the same mapping.
        if (code == 0) {
            videoLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }else if(code ==1){
            frameLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
        }else if(code ==2){
            videoLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        }
        // For example, code 1 shows the label typeName[1] and sets selectTypeId to "2", a kind
        // that later requires a video.
        type.setText(typeName[code]);
        selectTypeId = typeId[code];
    }

    /**
     * Puts an UploadPictureFragment into the frame_layout card with max_num1 = 10 in its
     * arguments. The fragment stays attached even while the card is hidden, so updatedata can call
     * getUploadData on it for any kind. The back button is also styled here, which needs the
     * injected ivBack.
     */
    private void addFragment()
    {
        setRoundRectShapeViewBackground(ivBack);
        FragmentManager mManagers = getSupportFragmentManager();
        FragmentTransaction mTransaction = mManagers.beginTransaction();
        mFragment = new UploadPictureFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("max_num1", 10);
        mFragment.setArguments(mBundle);
        mTransaction.add(R.id.frame_layout, mFragment);
        mTransaction.commit();
    }

    @Override @OnClick({R.id.iv_back, R.id.type, R.id.video_image, R.id.btn_next})
    public void onClick(View v)
    {
        // The view id decides the action; the four ids bound in the injector are the ones that
        // reach this method through clicks.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.type:
                // which is the tapped row's index into typeName and therefore into typeId. For
                // example, choosing row 2 hides both cards and sets selectTypeId to "3", the
                // feedback kind.
                DialogUtiles.showAlertDialog(this,typeName,new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which) {
                            case 0:
                                videoLayout.setVisibility(View.VISIBLE);
                                frameLayout.setVisibility(View.GONE);
                                break;
                            case 1:
                                frameLayout.setVisibility(View.VISIBLE);
                                videoLayout.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                videoLayout.setVisibility(View.GONE);
                                frameLayout.setVisibility(View.GONE);
                                break;
                            default:
                                break;

                        }
                        type.setText(typeName[which]);
                        selectTypeId = typeId[which];
                    }
                });
                break;
            case R.id.video_image:
                // param1 true is passed to the picker; 258 is the request code that
                // onActivityResult matches to read the chosen video path.
                Intent intent = new Intent(PublishActivity.this, MediaFileList.class);
                intent.putExtra("param1", true);
                startActivityForResult(intent, 258);
                break;
            case R.id.btn_next:
                checkInspect();
                break;
            case R.id.upload_picture_delete:
                videoImage.setImageResource(R.drawable.add_img);
                break;
        }
    }
    /**
     * Opens camera 0 and fills allVideoSize with "w*h" strings for sizes that are both preview and
     * video sizes, wider than 640 and landscape. For example, 1280*720 is kept, while 640*480
     * (width not above 640) and 720*1280 (portrait) are dropped. Any exception is swallowed,
     * leaving allVideoSize unset if opening fails, or only partly filled.
     */
    private void getSupportCameraSize()
    {
        try {
            Camera backCamera = Camera.open(0);
            List<Camera.Size> backSizeList = backCamera.getParameters().getSupportedPreviewSizes();
            StringBuilder builder = new StringBuilder();
            allVideoSize = new ArrayList<String>();
            builder.append("经过检查您的摄像头，使用后置摄像头您支持的分辨率有：");
            List<Camera.Size> videoSize = backCamera.getParameters().getSupportedVideoSizes();
            for (Camera.Size bSize : backSizeList) {
                builder.append(bSize.width + "*" + bSize.height + "、");
                if (videoSize.contains(bSize)) {
                    if (bSize.width > 640 && bSize.width > bSize.height) {
                        allVideoSize.add(bSize.width + "*" + bSize.height);
                    }
                }
            }
        }
        catch (Exception ex) {

        }
    }

    /**
     * Checks title, type label and content in that order and shows a toast for the first empty
     * one; kinds 1 and 2 also need a chosen video. Only when every check passes does it submit.
     */
    private void checkInspect(){
        strTitle = getTextMessage(title);
        strtype = getTextMessage(type);
        strcontent= getTextMessage(content);
        if (strTitle.isEmpty()) {
            showTost("请输入标题");
        }else if(strtype.isEmpty()){
            showTost("请选择类别");
        }else if (strcontent.isEmpty()){
            showTost("请输入内容");
        }else if((selectTypeId.equals("1")||selectTypeId.equals("2"))&& CheckUtils.isEmpty(video)){
            showTost("请上传视频");
        }else {
            switch (selectTypeId) {
                // Feedback sends only the content; the title read above is not posted on this
                // path.
                case "3":
                    feedback(strcontent);
                    break;
                case "1":
                case "2":
                    // Saves the current thumbnail to a file and makes it the only entry of
                    // uploadingData, which is cleared first so that a second tap does not upload
                    // an earlier image too.
                    mVideoiamge = BitmapUtils.saveBitmap(videoBitmap);
                    uploadingData.clear();
                    uploadingData.add(mVideoiamge);
                    // Upload completion comes back through mOnOSSFileUpload, which calls
                    // updatedata with the uploaded paths.
                    mUploadUtils.startVideoImageUpload(uploadingData,video, mOSSFileUtils,
                            mOnOSSFileUpload,true);
                    break;
            }
        }
    }
    /**
     * Called once the upload finishes. offer_video is left out when no video path came back. imgs
     * takes the fragment's photos if there are any, otherwise the uploaded picture.
     */
    private void updatedata(String mvideo,String image){
        HashMap<String, String> map = new HashMap<>();
        if (!CheckUtils.isEmpty(mvideo)) {
            map.put("offer_video",mvideo);
        }
        // City code, title, kind and content always go out; only offer_video and the source of
        // imgs vary.
        map.put("city_name", Constant.getCityCode());
        map.put("title", strTitle);
        map.put("class_id", selectTypeId);
        map.put("content", strcontent);
        // For example, image "p" with no fragment pictures sends imgs=p, while with fragment
        // pictures present those are sent even when image is set.
        if (!CheckUtils.isEmpty(image) && CheckUtils.isEmpty(mFragment.getUploadData())) {
            map.put("imgs", image);
        }else {
            map.put("imgs", mFragment.getUploadData());
        }
        L.i("map.toString()"+ map.toString());
        // The stored auth_token, or an empty string when none is saved, is built into the upload
        // URL.
        String token = SPUtils.get(PublishActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().UploadUrl(token);
        // The server reply is handled by upDataCallBack.
        IURL.getInstance().POSTData(PublishActivity.this, url, map, new MyCallback(PublishActivity.this, upDataCallBack, true));
    }

    /**
     * Shows errmsg for any parsed reply, and only errcode 200 sets RESULT_OK and closes the
     * screen. A null response does nothing, and a reply missing either key throws a JSONException
     * that is swallowed, so the form stays open.
     */
    MyCallback.Myback upDataCallBack = new MyCallback.Myback()
    {

        public void execute(JSONObject response)
        {
            L.i("response=" + response);
            if (response != null) {
                try {
                    int status = response.getInt("errcode");
                    String strErrmsg = response.getString("errmsg");
                    showTost(strErrmsg);
                    switch (status) {
                        case 200:
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                }
                catch (JSONException e) {
                }
            }
        }
    };

    //    意见反馈接口
    public void feedback(String msg)
    {
        // Unlike upDataCallBack, success here finishes without calling setResult.
        MyCallback.Myback feedbackCallBack = new MyCallback.Myback()
        {

            public void execute(JSONObject response)
            {
                L.i("addlike=" + response);
                if (response != null) {
                    try {
                        int state = response.getInt("errcode");
                        String strErrmsg = response.getString("errmsg");
                        T.showShort(PublishActivity.this, strErrmsg);
                        switch (state) {
                            case 200:
                                finish();
                                break;
                        }
                    }
                    catch (JSONException e) {

                    }
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // type is always "1" and msg carries the content text.
        map.put("type", "1");
        map.put("msg", msg);
        String token = SPUtils.get(PublishActivity.this, "auth_token", "").toString();
        String url = IURL.getInstance().feedbackUrl(token);
        IURL.getInstance().POSTData(PublishActivity.this, url, map, new MyCallback(PublishActivity.this, feedbackCallBack, true));
    }

    @Override protected boolean useEventBus()
    {
        return true;
    }

    /**
     * On a succeed message, the event data is taken as a video file path and shown as a thumbnail,
     * as in onActivityResult but without hiding videoText. Other messages are ignored, and data
     * that is not a String would throw ClassCastException.
     */
    @Subscribe public void onEvent(AppEvent event)
    {
        switch (event.getMessage()) {
            case succeed:
                video = (String) event.getData();
                videoBitmap = getVideoThumbnail(video);
                videoImage.setImageBitmap(videoBitmap);
                break;
        }
    }


    /**
     * Only a successful return with request 258 is handled; a cancelled picker leaves the previous
     * video and thumbnail in place.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 258:
                    videoText.setVisibility(View.GONE);
                    // The "video" extra holds the chosen file path, which checkInspect later
                    // requires for kinds 1 and 2.
                    video = data.getStringExtra("video");
                    videoBitmap = getVideoThumbnail(video);
                    videoImage.setImageBitmap(videoBitmap);
                    break;
            }
        }
    }


    /**
     * Returns a frame from the video at filePath, or null when the path cannot be read or no frame
     * is available; the retriever is released in every case.
     */
    public Bitmap getVideoThumbnail(String filePath)
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The IllegalArgumentException clause must come before the RuntimeException clause, its
        // superclass, or it would be unreachable and fail to compile.
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                retriever.release();
            }
            catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The latest thumbnail, which checkInspect saves to a file before upload; it is null until a
     * video is picked, or when no frame could be read.
     */
    private Bitmap videoBitmap;

    private OSSFileUtils mOSSFileUtils;
    private UploadUtils mUploadUtils;
    public ArrayList<String> mVideoSizelist = null;
    private ArrayList<String> allVideoSize;
    /**
     * Reused across submits; checkInspect clears it before adding the thumbnail path.
     */
    private List<String> uploadingData = new ArrayList<String>();

    private int frameRate = 20;

    private UploadUtils.OnOSSFileUploadFinish mOnOSSFileUploadFinish =
            new UploadUtils.OnOSSFileUploadFinish()
            {
                @Override public void OnUploadFinish(String picture, String videal,String videoImage)
                {


                }
            };

    /**
     * This is the callback checkInspect passes. picture becomes imgs and videal becomes offer_video.
     */
    UploadUtils.OnOSSFileUploadFinish mOnOSSFileUpload =
            new UploadUtils.OnOSSFileUploadFinish()
            {
                @Override public void OnUploadFinish(String picture, String videal,String videoImage)
                {
                    L.i("image="+picture+"video="+videal);
                    // updatedata takes the video path first, so the arguments swap order here; the
                    // third value is not used.
                    updatedata(videal,picture);
                }
            };

    /**
     * Path of the chosen video; while it is null, kinds 1 and 2 cannot be submitted.
     */
    private String video;
    /**
     * Path returned by BitmapUtils.saveBitmap for the thumbnail being uploaded.
     */
    private String mVideoiamge;

}
