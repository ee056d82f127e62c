/*
 * Collects a violation report (photos or a recorded video, the spot on a map, the road, the plate,
 * the car type and the violation type) and posts it to the server. A non-null VideoFileName extra
 * selects video mode, which reads the location from a JSON file stored beside the video and turns
 * off adding photos; otherwise the device is located through AMap. On start, a wallet request sets
 * xiakeling and its callback then sends a judge request that sets uploadCode and value. Submit
 * runs checkInspect, then the real-name check in isRamename, then uploadingData, which compresses
 * photos and uploads each uploadlist entry in turn through OSSFileUtils, the Handler advancing
 * nCurIndex on each message until updatedata posts the form.
 */
package com.zalvilia.xiakexing.android;

import alximageloader.SelectPhotoAdapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.ErrorTypeActivity;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.adapter.ImageItemAdapter;
import com.zalvilia.xiakexing.adapter.ViolationAdapter;
import com.zalvilia.xiakexing.common.CommonFunction;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.entity.ViolationEntity;
import com.zalvilia.xiakexing.entity.uploadItem;
import com.zalvilia.xiakexing.eventbus.AppEvent;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.ActivityUtils;
import com.zalvilia.xiakexing.utils.CheckUtils;
import com.zalvilia.xiakexing.utils.DateUtils;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.ImageLoaderUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.dialog.DiaLogHelper;
import com.zalvilia.xiakexing.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UploadFileActivity extends BaseActivity implements AMapLocationListener {
    public static final String LONGI = "longi";
    public static final String LANTI = "lanti";
    public static final String ISUPLOAD_ENTER = "isUploadEnter";
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView mTitle;
    @InjectView(R.id.again_get)
    TextView againGet;
    @InjectView(R.id.map_shot)
    ImageView mapShot;
    @InjectView(R.id.activity_upload_file)
    LinearLayout activityUploadFile;
    @InjectView(R.id.gridview)
    MyGridView gridview;
    @InjectView(R.id.plate)
    TextView plate;
    @InjectView(R.id.road)
    EditText road;
    @InjectView(R.id.plate_num)
    EditText plateNum;
    @InjectView(R.id.submit)
    TextView submit;
    @InjectView(R.id.describe)
    TextView mdescribe;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.textView)
    TextView textView;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.car_type)
    TextView carType;
    @InjectView(R.id.error_type)
    TextView errorType;
    @InjectView(R.id.button)
    RadioButton button;
    @InjectView(R.id.button1)
    RadioButton button1;
    @InjectView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.playout1)
    CardView playout1;
    @InjectView(R.id.playout2)
    CardView playout2;
    @InjectView(R.id.playout3)
    CardView playout3;
    @InjectView(R.id.playout4)
    CardView playout4;
    @InjectView(R.id.layout_head)
    LinearLayout layoutHead;
    ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotoList;
    /**
     * what codes for handler: COMPRESS_SUCCESS is sent once every photo has its compressed or
     * passed-through path, and the three upload codes come from the OSS listener set up in
     * uploadFile.
     */
    private final int COMPRESS_SUCCESS = 2;
    private final int MSG_UPLOAD_SUCCESS = 3;
    private final int MSG_UPLOAD_FAILED = 4;
    private final int MSG_UPLOAD_PROGRES = 5;
    private OSSFileUtils ossFileUtils;
    /**
     * Progress dialog for compression and upload. It cannot be closed by a touch outside or an
     * ordinary cancel, only by the back key through mOnKeyListener, and any dismissal re-enables
     * submit through mOnDismissListener.
     */
    private CustomProgressDialog pd;
    private Dialog mProgressDialog;
    private String videoFile;
    private boolean isUploadVideo;
    /**
     * Index into uploadlist of the item being uploaded; uploadingData resets it to 0, and only the
     * MSG_UPLOAD_SUCCESS case and the skip in uploadfiles advance it.
     */
    private int nCurIndex;
    /**
     * Upload queue rebuilt by every checkInspect. In video mode the video item goes in first and
     * the COMPRESS_SUCCESS case then appends one image item per photo, so image positions are
     * shifted by one.
     */
    private ArrayList<uploadItem> uploadlist;
    /**
     * Compressed or passed-through photo paths, each kept at the same index as its entry in
     * imgagelist so the two can be paired when upload items are built.
     */
    private ArrayList<String> compressedFiles;
    /**
     * 选择的照片
     */
    private ArrayList<SelectPhotoAdapter.SelectPhotoEntity> selectedPhotos;
    /**
     * Name of the video file inside CommonFunction.getVideoSavePath(); a non-null value switches
     * the screen to video mode, which changes the location source, the type list, the photo limit
     * and the validation.
     */
    private String mFileName;

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Largest number of photos the grid lets the user add; initView drops it to 0 in video mode so
     * no tap can open the camera.
     */
    private int maxnum = 3;
    /**
     * Paths or URLs shown in the photo grid, filled from the selected photos that have a non-empty
     * url and extended by camera results under request code 1000.
     */
    private ArrayList<String> imgagelist = new ArrayList<String>();
    /**
     * Map snapshot URLs handed to the photo viewer when the map image is tapped; the location
     * updates clear it before adding the new URL, so it normally holds one.
     */
    private ArrayList<String> shotlist = new ArrayList<String>();
    private String imgurl;
    /**
     * Latitude and longitude as strings, "0" until a location is known; they are passed to the
     * screen opened by again_get.
     */
    private String lanti = "0";
    private String longi = "0";
    public final static int MAP_SHOT = 1;
    /**
     * Coordinates joined as "longitude,latitude", or the file extra returned under MAP_SHOT; while
     * it is empty, submit is refused with a prompt to get the location again.
     */
    private String location = "";
    private ImageItemAdapter adapter;
    /**
     * carArray and carArrayid are parallel: picking index 0 stores id "2" and index 1 stores "0",
     * which is also carid's starting value, sent as the report's type field.
     */
    private String[] carArray = {"小型车", "大型车"};
    private String[] carArrayid = {"2", "0"};
    private String carid = "0";
    public static final int ERROR_TYPE = 3;

    /**
     * The two general types, until a video report's location file names a city whose list the
     * server gives.
     */
    private String[] typeName = {"违法停车", "其它违章"};
    /**
     * Parallel to typeName, so the id at the picked index becomes selectTypeId; picking the second
     * default entry yields "15".
     */
    private String[] typeId = {"1", "15"};
    /**
     * Violation type id sent as type_id; it stays null until a type is picked from the dialog or
     * returned under ERROR_TYPE.
     */
    private String selectTypeId;
    /**
     * Time of the violation, converted by DateUtils from the video's base file name or, for
     * photos, from the first photo's file name at submit.
     */
    private String strillTime;
    private String strRoad;
    private String strPlateNum;
    private String strErrorType;
    private String strcarType;
    private String strplate;

    private String dcim = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM) + "/XKXResource/XKXPhoto/";
    private String mErrorName = "";
    private String merrorNum = "'";
    private String mErrorName1 = "";
    private List<String> mcharacterData = new ArrayList<>();
    private Dialog mViolationDialog;
    private ViolationAdapter mViolationAdapter;
    private ProgressDialog mLocationDialog;
    private ArrayList<ViolationEntity> mViolationData;
    /**
     * errcode of the judge request. It starts at 0, so a submit made before the judge answers
     * takes the ptime comparison in checkInspect instead of the direct path.
     */
    private int uploadCode;
    /**
     * month value from the wallet, compared with the stored ptime; it stays 0 when the wallet
     * answer is missing or not 200.
     */
    private int xiakeling = 0;
    private DiaLogHelper diaLogHelper;
    /**
     * Place code used both to fetch the type list and as the report's city: the sidecar file's
     * city in video mode, the AMap ad code otherwise, and empty until one of them arrives.
     */
    private String city = "";
    /**
     * errmsg text of the judge response, shown as a toast when the judge did not answer 200 but
     * the ptime check still lets the upload go on.
     */
    private String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_upload_file);
        // The layout must be set before ButterKnife.inject, since inject looks every bound view up
        // in it and fails on the first missing id.
        ButterKnife.inject(this);
        ossFileUtils = new OSSFileUtils(this);
        diaLogHelper = new DiaLogHelper();
        // Both extras are read before initView because it branches on mFileName and iterates
        // selectedPhotos.
        selectedPhotos = getIntent().getParcelableArrayListExtra("selectPhotos");
        mFileName = getIntent().getStringExtra("VideoFileName");
        initView();
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChange);
        // Only shows the login dialog; the screen stays open, and submit checks login again.
        if (!Constant.isLogin(this)) {
            DialogUtiles.showLoginDialog(this, null);
        }
    }


    private void initView() {
        // Video mode: no photos can be added and the location comes from the sidecar JSON; any
        // exception that escapes StartLocalInfo is dropped here.
        if (mFileName != null) {
            maxnum = 0;
            try {
                StartLocalInfo(mFileName);
            } catch (Exception e) {
            }

        } else {
            // Photo mode restores the two default types, so index 0 of the picker later opens the
            // city-specific list in ErrorTypeActivity.
            typeName = new String[]{"违法停车", "其它违章"};
            typeId = new String[]{"1", "15"};
            mdescribe.setText("");
            startLocation();
            layoutHead.setVisibility(View.GONE);
        }

        // Uppercases plate input as it is typed, so the pattern in isCarnumberNO sees capital
        // letters.
        plateNum.addTextChangedListener(mTextWatcher);
        setRoundRectShapeViewBackground(submit);
        mTitle.setText("上传");
        // Only photos with a non-empty url are listed; the grid's click listener treats the
        // position just past these photos as the add cell.
        for (SelectPhotoAdapter.SelectPhotoEntity item : selectedPhotos) {
            if (!item.url.isEmpty()) {
                imgagelist.add(item.url);
            }
        }
        adapter = new ImageItemAdapter(this, imgagelist, maxnum);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(mOnItemClickListener);
        // The judge request goes out once the wallet has answered and set xiakeling; the judge sets
        // uploadCode and value. checkInspect reads all three again at submit time.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().xiekelingJudge(Constant.getCityCode(), token);
        final MyCallback judge = new MyCallback(this, new MyCallback.Myback() {

            @Override
            public void execute(JSONObject string) {
                Log.i("TAG", "TAG");
                try {
                    uploadCode = string.getInt("errcode");
                    value = string.getString("errmsg");
                    if (uploadCode != 200) {
                        // ptime comes from preferences. When xiakeling is at least ptime, only the
                        // server message is shown. Otherwise the recharge dialog opens, and either
                        // of its outcomes closes this screen.
                        int xiaohao = (int) SPUtils.get(UploadFileActivity.this, "ptime", 0);
                        if (xiakeling >= xiaohao) {
                            Toast.makeText(UploadFileActivity.this, value, Toast.LENGTH_SHORT).show();
                        } else {
                            diaLogHelper.showDialog(UploadFileActivity.this, value, rechargeDialogListener);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true);
        String walletUrl = IURL.getInstance().mYwallet(token);
        IURL.getInstance().GetData(this, walletUrl, new MyCallback(this, new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {

                try {
                    if (jsonObject != null) {
                        // Only an errcode of 200 updates xiakeling; a null or failed answer leaves
                        // it at 0.
                        if (jsonObject.getInt("errcode") == 200) {
                            String value = jsonObject.getJSONObject("data").getString("month");
                            xiakeling = Integer.parseInt(value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This call sits outside the try, so the judge request is sent even when the
                // wallet body is null, not 200 or could not be parsed.
                IURL.getInstance().POSTData(UploadFileActivity.this, url, new HashMap<String, String>(), judge);
            }
        }, true));
    }

    /**
     * Derives the video's base name by cutting at the last dot, e.g. clip.mp4 becomes clip, then
     * reads clip.json from the same folder for latitude, longitude, street and city.
     */
    private void StartLocalInfo(String fileName) throws JSONException {
        String TmpFile = "";
        if (fileName != null) {
            int end = fileName.lastIndexOf(".");
            if (end != -1) {
                TmpFile = fileName.substring(0, end);
            }
        }
        // An empty base name, as for a name with no dot or one that starts with the dot, falls
        // back to live AMap location.
        if (!TmpFile.isEmpty()) {
            strillTime = DateUtils.timeConvertYearTimes(TmpFile);

            //按视频文件名查找对应的位置信息文件
            String jsonFileName = CommonFunction.getVideoSavePath() + "/" + TmpFile + ".json";
            File jsonFile = new File(jsonFileName);
            // A missing sidecar file only shows a toast; reading and parsing still run, and a
            // failed parse is swallowed, leaving location empty so submit asks for it.
            if (!jsonFile.exists()) {
                T.showShort(UploadFileActivity.this, "位置信息不存在");
            }
            String jsonText = CommonFunction.readFileName(jsonFileName);
            JSONObject object;

            try {
                object = new JSONObject(jsonText);
                lanti = object.get("lati").toString();
                longi = object.get("longi").toString();
                String street = object.get("street").toString();
                // Same "longitude,latitude" order as onLocationChanged builds.
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.add(imgurl);

                road.setText(street);
                ImageLoaderUtils.display(UploadFileActivity.this, mapShot, imgurl);
                city = object.get("city").toString();
                // Fetches the type list for the file's city without a loading dialog; until it
                // answers, the type picker is disabled and the two defaults remain.
                getillegaltype(false);
            } catch (JSONException e) {
            }
        } else {
            startLocation();
            T.showShort(UploadFileActivity.this, "位置信息不存在");
        }
    }

    @Override
    @OnClick({R.id.iv_back, R.id.car_type, R.id.submit, R.id.again_get, R.id.map_shot, R.id.plate, R.id.error_type})
    public void onClick(View view) {
        // One handler for every click wired by the view injector, told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.submit:
                // Login is checked again here because the dialog shown in onCreate does not block
                // the screen.
                if (!Constant.isLogin(this)) {
                    DialogUtiles.showLoginDialog(this, null);
                } else {
                    checkInspect();
                }
                break;
            case R.id.car_type:
                // The dialog index picks both the label and its id from the parallel arrays.
                DialogUtiles.showAlertDialog(this, carArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        carType.setText(carArray[which]);
                        carid = carArrayid[which];
                    }
                });
                break;
            case R.id.map_shot:
                // The map image opens the viewer only once a snapshot URL exists.
                if (imgurl != null) {
                    ActivityUtils.startPhotoActivity(this, 0, shotlist);
                }
                break;
            case R.id.again_get:
                ActivityUtils.startRepairForResult(this, lanti, longi);
                //重新获取位置
                break;
            case R.id.error_type:
                if (mFileName == null) {
                    DialogUtiles.showAlertDialog(this, typeName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // In photo mode, the first entry opens ErrorTypeActivity with the city
                            // for a finer list whose pick returns under ERROR_TYPE; any other
                            // entry is stored directly, e.g. the second gives selectTypeId "15".
                            if ((mFileName == null) && (which == 0)) {
                                Intent mIntent = new Intent(UploadFileActivity.this, ErrorTypeActivity.class);
                                mIntent.putExtra("param1", city);
                                startActivityForResult(mIntent, ERROR_TYPE);
                            } else {
                                errorType.setText(typeName[which]);
                                selectTypeId = typeId[which];
                            }
                        }
                    });
                } else {
                    // In video mode, typeName and typeId may already hold the server list from
                    // getillegaltype, and every entry is stored directly.
                    DialogUtiles.showAlertDialog(this, typeName, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            errorType.setText(typeName[which]);
                            selectTypeId = typeId[which];
                        }
                    });
                }

                break;
            case R.id.plate:
                // Sets only the plate prefix; checkInspect joins it with the typed number.
                DialogUtiles.showAlertDialog(this, Constant.PLATE_NUMBER, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        plate.setText(Constant.PLATE_NUMBER[which]);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 is accepted as well as RESULT_OK; any other code is ignored for every
        // request.
        if (resultCode == RESULT_OK || resultCode == 20) {
            switch (requestCode) {
                case MAP_SHOT:
                    // The new snapshot replaces the old one: location takes the file extra, the
                    // road field takes the title, and the map URL is rebuilt.
                    shotlist.clear();
                    location = data.getExtras().getString("file");
                    String title = data.getExtras().getString("title");
                    road.setText(title);
                    imgurl = Constant.getLocationURL(location);
                    shotlist.add(imgurl);
                    ImageLoaderUtils.display(UploadFileActivity.this, mapShot, Constant.getLocationURL(location));
                    break;
                case ERROR_TYPE:
                    // ErrorTypeActivity returns a serialized uploadItem whose name and id fill the
                    // field and selectTypeId.
                    uploadItem mErrorTypeEntity = (uploadItem)data.getSerializableExtra("errorType");
                    mErrorName = mErrorTypeEntity.getType_name();
                    selectTypeId = mErrorTypeEntity.getType_id();
                    errorType.setText(mErrorName);
                    break;
                case 1000:
                    // Camera photo file name stored in the Camera preferences, falling back to
                    // file.jpg when none is stored.
                    String cameraPhotoUrl = "file.jpg";
                    try {
                        SharedPreferences camerasp = getSharedPreferences("Camera",
                                MODE_PRIVATE);
                        if (camerasp != null) {
                            cameraPhotoUrl = camerasp.getString("photoUrl", "file.jpg");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    String tmpPath = CommonFunction.getPhotoSavePath();
                    File dir = new File(tmpPath);
                    File file = new File(dir, cameraPhotoUrl);
                    String imageFilePath = file.getAbsolutePath();

                    // The camera photo joins the grid list and the grid is refreshed, so it is
                    // compressed and uploaded with the others.
                    imgagelist.add(imageFilePath);
                    adapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * Validates the form, prepares strillTime and the video item, then checks the judge result
     * before the real-name step; a failed check shows a toast and stops.
     */
    private void checkInspect() {
        strRoad = getTextMessage(road);
        // Photo-report fields are checked only while button is checked, stopping at the first
        // failure in this order: photos (photo mode only), type, number, plate pattern, car type.
        if (button.isChecked()) {
            strPlateNum = getTextMessage(plateNum);
            strErrorType = getTextMessage(errorType);
            strplate = getTextMessage(plate);
            strcarType = getTextMessage(carType);
            if ((mFileName == null) && CheckUtils.isEmpty(adapter.getData())) {
                showTost("请添加照片");
                return;
            } else if (strErrorType.isEmpty()) {
                showTost("请选择违章类型");
                return;
            } else if (strPlateNum.isEmpty()) {
                showTost("请输入车牌号");
                return;
            } else if (!isCarnumberNO(strplate + strPlateNum)) {
                showTost("请输入正确车牌号");
                return;
            } else if (strcarType.isEmpty()) {
                showTost("请选择车辆类型");
                return;
            }
        }
        // Road and location are required in either mode.
        if (strRoad.isEmpty()) {
            showTost("请输入违章路段");
        } else if (location.isEmpty()) {
            showTost("请重新获取违章地点");
        } else {
            // A fresh queue is built on each submit, so items from an earlier failed attempt are
            // not carried over.
            uploadlist = new ArrayList<>();
            if (mFileName == null) {
                // The violation time comes from the first photo's file name, e.g. /p/q/NAME.jpg
                // gives NAME for DateUtils.
                String imagefile = adapter.getData().get(0);
                strillTime = DateUtils.timeConvertYearTimes(substringPictureTime(imagefile));
            } else {
                // Video mode queues the video from its full path before any image items.
                videoFile = CommonFunction.getVideoSavePath() + "/" + mFileName;
                addvideofile();
            }
            if (uploadCode == 200) {
                isRamename();
            } else {
                // ptime defaults to 0 when none is stored, so with xiakeling also 0 the test 0 >=
                // 0 passes and the upload continues after the judge message.
                int xiaohao = (int) SPUtils.get(this, "ptime", 0);
                if (xiakeling >= xiaohao) {
                    Toast.makeText(UploadFileActivity.this, value, Toast.LENGTH_SHORT).show();
                    isRamename();
                } else {
                    // The dialog's success and failure both close the screen through
                    // rechargeDialogListener.
                    diaLogHelper.showDialog(UploadFileActivity.this, "您的侠客令不足，前往获取侠客令！", rechargeDialogListener);
                }
            }

        }
    }

    /**
     * Starts the upload pass: resets nCurIndex, locks submit and shows the progress dialog, then
     * either compresses the photos first or goes straight to uploadfiles.
     */
    private void uploadingData() {
        nCurIndex = 0;
        submit.setEnabled(false);
        pd = CustomProgressDialog.createDialog(this, getString(
                R.string.compress_per));
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setOnDismissListener(mOnDismissListener);
        pd.setOnKeyListener(mOnKeyListener);
        pd.show();
        // Video mode takes the grid paths as they are and posts COMPRESS_SUCCESS at once, while
        // photo mode compresses each file first; with no photos the queue is uploaded as it
        // stands.
        if (button.isChecked()) {
            if (!CheckUtils.isEmpty(adapter.getData())) {
                compressedFiles = new ArrayList<>();
                if (mFileName != null) {
                    compressedFiles.addAll(adapter.getData());
                    handler.sendEmptyMessage(COMPRESS_SUCCESS);
                } else {
                    getAllCompressPicture();
                }
            } else {
                uploadfiles();
            }
        } else {
            uploadfiles();
        }

    }

    /**
     * 从本地相片地址获取时间
     */
    private String substringPictureTime(String imagefile) {
        // Returns the text between the last slash and the last dot, or an empty string when either
        // is absent.
        String strillTime = "";
        int stratt = imagefile.lastIndexOf("/");
        int end = imagefile.lastIndexOf(".");
        if ((end != -1) && (stratt != -1)) {
            strillTime = imagefile.substring(stratt + 1, end);
        }
        return strillTime;
    }

    /**
     * 验证车牌号是否正确
     */
    public static boolean isCarnumberNO(String carnumber) {
        // Matches the whole string: one CJK character from U+4E00 to U+9FA5, one capital letter,
        // then exactly five capitals, digits or underscores, seven characters in all.
        String carnumRegex = "[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        return carnumber.matches(carnumRegex);
    }

    /**
     * Compresses every photo in imgagelist at once. Each compressed file takes its original's
     * index in compressedFiles, whatever order compressions finish in. COMPRESS_SUCCESS is sent
     * only when every slot is filled, so a photo whose compression ends in onError keeps that
     * message from being sent and the progress dialog stays up.
     */
    private void getAllCompressPicture() {
        for (int i = 0; i < imgagelist.size(); i++) {
            // A null per photo lets each callback fill its own slot and lets contains(null) tell
            // whether any compression is still pending.
            compressedFiles.add(null);
            final int index = i;
            Luban.with(this).load(new File(imgagelist.get(i))).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    compressedFiles.set(index, file.toString());
                    if (!compressedFiles.contains(null)) {
                        handler.sendEmptyMessage(COMPRESS_SUCCESS);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            }).launch();
        }
    }

    /**
     * Walks uploadlist one item at a time. An item already marked uploaded is skipped by
     * recursing; otherwise one upload starts, and the MSG_UPLOAD_SUCCESS case calls back in for
     * the next item. Past the end it closes the dialog and posts the form.
     */
    private void uploadfiles() {
        if (nCurIndex < uploadlist.size()) {
            String localfile = uploadlist.get(nCurIndex).getLocalfile();
            String remotefile = uploadlist.get(nCurIndex).getRemotefile();
            if (uploadlist.get(nCurIndex).getIsUploaded()) {
                nCurIndex++;
                uploadfiles();
            } else {
                uploadFile(localfile, remotefile);
            }
        } else {
            // Dismissing here also re-enables submit through mOnDismissListener.
            if (pd != null) {
                pd.dismiss();
            }
            updatedata();
        }
    }

    /**
     * Builds the report form from the queue's remote names and the stored fields and posts it with
     * the auth token; upDataCallBack handles the answer.
     */
    private void updatedata() {
        String video = "";
        ArrayList<String> imageList = new ArrayList<String>();
        // Image remote names are collected in queue order; for video items the last one wins,
        // though checkInspect queues at most one.
        for (int i = 0; i < uploadlist.size(); i++) {
            uploadItem item = uploadlist.get(i);
            if (item.getType().equals("image")) {
                imageList.add(item.getRemotefile());
            } else if (item.getType().equals("video")) {
                video = item.getRemotefile();
            }
        }
        HashMap<String, String> map = new HashMap<>();
        if (button.isChecked()) {
            String images = "";
            if (!CheckUtils.isEmpty(imageList)) {
                for (int i = 0; i < imageList.size(); i++) {
                    images += imageList.get(i) + ";";
                }
            }
            // Drops the trailing separator, e.g. names a and b build a;b; and are sent as a;b.
            if (!CheckUtils.isEmpty(images)) {
                images = images.substring(0, images.length() - 1);
            }
            map.put("images", images);
            map.put("local_coord", location);
            map.put("plate", strplate + strPlateNum);
            map.put("type_id", selectTypeId);
            map.put("type", carid);
            map.put("road", strRoad);
        } else {
            // With button unchecked, the report goes out with type_id 16 and no images, plate or
            // car type.
            map.put("images", "");
            map.put("local_coord", location);
            map.put("plate", "");
            map.put("type_id", "16");
            map.put("type", "");
        }

        // road is written for both branches, so the value put in the first branch is simply
        // replaced by the same text.
        map.put("road", strRoad);
        map.put("videos", video);
        map.put("illtime", strillTime);
        map.put("city", city);
        L.i("map.toString()" + map.toString());
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().UploadInformData(token);
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, upDataCallBack, true));
    }

    /**
     * Handles the form post: on errcode 200 it shows a toast, posts the finish event in video mode
     * and closes the screen; otherwise it shows the server's errmsg, or a failure toast when no
     * response came.
     */
    MyCallback.Myback upDataCallBack = new MyCallback.Myback() {
        public boolean isFinishing = false;

        @Override
        public void execute(JSONObject response) {
            L.i("response=" + response);
            if (response != null) {
                try {
                    int status = response.getInt("errcode");
                    String strErrmsg = response.getString("errmsg");
                    if (status == 200) {
                        isFinishing = true;
                        T.showShort(UploadFileActivity.this, "上传成功");
                        if (!CheckUtils.isNull(mFileName)) {
                            AppEvent.postNoData(AppEvent.Message.finish);
                        }
                        finish();
                    } else {
                        T.showShort(UploadFileActivity.this, strErrmsg);
                    }
                } catch (Exception e) {
                }
            } else {
                T.showShort(UploadFileActivity.this, "上传失败");
            }
        }
    };
    /**
     * Created on the thread that builds the activity, so the compression and OSS callbacks, which
     * only post messages, make the upload sequence advance on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Pairs each compressed path with its original at the same index; the original's
                // name supplies the upload time, so the compressed copy's own name does not
                // matter.
                case COMPRESS_SUCCESS:
                    for (int i = 0; i < compressedFiles.size(); i++) {
                        AddPhoto(compressedFiles.get(i), imgagelist.get(i));
                    }
                    uploadfiles();
                    break;
                // Marks the current item as done before moving on, so uploadfiles skips it if it
                // is reached again.
                case MSG_UPLOAD_SUCCESS:
                    uploadlist.get(nCurIndex).setIsUploaded(true);
                    nCurIndex++;
                    uploadfiles();
                    break;
                // A failed upload stops the sequence: the dialog closes, submit is enabled again,
                // and the next submit rebuilds the queue.
                case MSG_UPLOAD_FAILED:
                    String errors = msg.getData().getString("error");
                    showTost(errors + "上传失败");
                    if (pd != null) {
                        pd.dismiss();
                    }
                    break;
                case MSG_UPLOAD_PROGRES:
                    if (pd != null) {
                        int total = msg.arg2;
                        int cur = msg.arg1;
                        // Percent of the current file, e.g. 512 of 2048 bytes gives 25.00%; the
                        // label counts the item as nCurIndex + 1.
                        double f = cur * 100.0 / total;
                        DecimalFormat df = new DecimalFormat("######0.00");
                        String tmp = uploadlist.get(nCurIndex).getType();
                        String msginfo = getString(R.string.uploading);
                        int number = nCurIndex + 1;
                        if (tmp.equals("image")) {
                            msginfo = "上传第" + number + "张图片  ";
                        } else if (tmp.equals("video")) {
                            msginfo = "上传视频文件  ";
                        }
                        String msgString = msginfo + df.format(f) + "%";
                        pd.setMessage(msgString);
                    }
                    break;
            }
        }
    };

    /**
     * Stamps the current time onto the stored camera photo and saves the result to the gallery;
     * invoke must run before the getters return anything.
     */
    private class Addwatermark {
        private String cameraPhotoUrl;
        private long currentTime;
        private SelectPhotoAdapter.SelectPhotoEntity photoEntity;
        private String filename;

        public Addwatermark(String cameraPhotoUrl) {
            this.cameraPhotoUrl = cameraPhotoUrl;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public SelectPhotoAdapter.SelectPhotoEntity getPhotoEntity() {
            return photoEntity;
        }

        public String getFilename() {
            return filename;
        }

        public Addwatermark invoke() {
            currentTime = System.currentTimeMillis();
            // The pattern includes milliseconds, so stamps made within the same second still
            // differ.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
            String photoTime = formatter.format(new Date(currentTime));
            String tmpPath = CommonFunction.getPhotoSavePath();
            File dir = new File(tmpPath);
            File file = new File(dir, cameraPhotoUrl);
            String imageFilePath = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding with inJustDecodeBounds fills only the width and height in options without
            // loading pixels, so GetBitmap can be given the full size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);
            photoEntity = new SelectPhotoAdapter.SelectPhotoEntity();
            Bitmap bitmap1 = Constant.GetBitmap(imageFilePath, options.outWidth, options.outHeight);
            filename = CommonFunction.saveImageToGallery(Constant.createDrawable(UploadFileActivity.this, bitmap1, photoTime, bitmap1.getWidth(), bitmap1.getHeight(), 30));
            return this;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Closes the screen when a remove event arrives; other messages are ignored.
     */
    @Subscribe
    public void onEvent(AppEvent event) {
        switch (event.getMessage()) {
            case remove:
                finish();
                break;
        }
    }

    /**
     * Both outcomes of the recharge dialog close this screen, whether the dialog opened at start
     * or at submit.
     */
    private DiaLogHelper.IDiaLog rechargeDialogListener = new DiaLogHelper.IDiaLog() {
        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onFailure() {
            finish();
        }
    };

    /**
     * Selecting button shows the four form cards; selecting button1 shows a notice and checks
     * button again, so button1 never stays selected.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.button:
                    playout1.setVisibility(View.VISIBLE);
                    playout2.setVisibility(View.VISIBLE);
                    playout3.setVisibility(View.VISIBLE);
                    playout4.setVisibility(View.VISIBLE);
                    break;
                case R.id.button1:
                    Toast.makeText(UploadFileActivity.this, "此功能还未开放，敬请期待！", Toast.LENGTH_SHORT).show();
                    button.setChecked(true);
                    button1.setChecked(false);
                    break;
            }
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher detaches itself before setText, since setting the text would call it
            // again endlessly, and the caret is then put at the end, e.g. a12 becomes A12 with the
            // cursor after 2.
            plateNum.removeTextChangedListener(this);
            plateNum.setText(s.toString().toUpperCase());
            plateNum.setSelection(s.toString().length());
            plateNum.addTextChangedListener(this);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A tap on a photo opens the viewer at that position; the position just past the photos opens
     * the camera only while fewer than maxnum photos are shown, e.g. position 2 with two photos
     * and maxnum 3.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position != adapter.getData().size()) {
                ActivityUtils.startPhotoActivity(UploadFileActivity.this, position, adapter.getData());
            } else if (position == adapter.getCount() - 1 && adapter.getData().size() < (maxnum)) {
                CommonFunction.getCameraEvent(UploadFileActivity.this);
            }
        }
    };

    /**
     * Loads the violation types for city and, on errcode 200, replaces typeId and typeName with
     * parallel arrays built from the server list; any other answer keeps the current arrays.
     */
    private void getillegaltype(boolean isshowdialog) {
        MyCallback.Myback illegalTypeCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("getillegaltype" + jsonObject);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                // The picker is enabled again whatever the answer, even a null one.
                errorType.setEnabled(true);
                if (jsonObject != null) {
                    try {
                        // Compared as text, so the code matches whether the server sends it as a
                        // number or a string.
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            String data = jsonObject.getString("data");
                            Gson mgson = new Gson();
                            List<uploadItem> typeList = mgson.fromJson(data, new TypeToken<List<uploadItem>>() {
                            }.getType());
                            typeId = new String[typeList.size()];
                            typeName = new String[typeList.size()];
                            for (int i = 0; i < typeList.size(); i++) {
                                typeId[i] = typeList.get(i).getType_id();
                                typeName[i] = typeList.get(i).getType_name();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String url = IURL.getInstance().getillegaltypeUrl(city);
        // The type list is not offered until the request has answered, as the callback enables it.
        errorType.setEnabled(false);
        IURL.getInstance().GetData(this, url, new MyCallback(UploadFileActivity.this, illegalTypeCallBack, isshowdialog));
    }

    /**
     * Turns the OSS callbacks into handler messages, keeping the queue logic in handleMessage.
     */
    private void uploadFile(String localFile, String remoteFile) {
        ossFileUtils.UploadFile(remoteFile, localFile, new OSSFileUtils.OSSFileUnitlsListener() {
            @Override
            public void onSuccessFileUpload() {
                handler.sendEmptyMessage(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onProgressFileUpload(long currentSize, long totalSize) {
                Message msg = Message.obtain();
                msg.arg1 = (int) currentSize;
                msg.arg2 = (int) totalSize;
                msg.what = MSG_UPLOAD_PROGRES;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailureFileUpload(String errors) {
                Message msg = Message.obtain();
                Bundle mBundle = new Bundle();
                mBundle.putString("error", errors);
                msg.setData(mBundle);
                msg.what = MSG_UPLOAD_FAILED;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Queues one image. A src starting with http counts as already remote and is marked uploaded
     * with an empty remote name. A local file gets a new remote name under images/, built from
     * DateUtils.getCharacter(), the current OSS time string and a time read from url's file name,
     * or from src's when url is empty.
     */
    public void AddPhoto(String src, String url) {
        uploadItem item = new uploadItem("image");
        item.setLocalfile(src);
        String des = "";
        if (src.substring(0, 4).equals("http")) {
            item.setIsUploaded(true);
        } else {
            String time = "";
            if (TextUtils.isEmpty(url)) {
                time = DateUtils.timeConvertYearTimes(substringPictureTime(src));
            } else {
                time = DateUtils.timeConvertYearTimes(substringPictureTime(url));
            }
            des = "images/" + DateUtils.getCharacter() + "/" + OSSFileUtils.getStringNow() + "android" + time + ".jpg";

            item.setIsUploaded(false);
        }
        item.setRemotefile(des);
        uploadlist.add(item);
    }

    /**
     * Queues the video in the same way, naming a local file videos/ plus the current OSS time
     * string and .mp4.
     */
    private void addvideofile() {
        uploadItem videoItem = new uploadItem("video");
        videoItem.setLocalfile(videoFile);
        String videoString = "";
        if (videoFile.substring(0, 4).equals("http")) {
            videoItem.setIsUploaded(true);
        } else {
            videoString = "videos/" + OSSFileUtils.getStringNow() + ".mp4";
            videoItem.setIsUploaded(false);
        }
        videoItem.setRemotefile(videoString);
        uploadlist.add(videoItem);
    }

    private void startLocation() {
        // The AMap client is created and configured only on the first call and reused after that,
        // so a later call only shows the dialog and asks for one more reading.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置只定位一次
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mlocationClient.setLocationOption(mLocationOption);
        }
        // The loading dialog is closed by onLocationChanged on success, on error and on a null
        // result.
        mLocationDialog = DialogUtiles.showLoadDialog(UploadFileActivity.this, "获取定位中");
        mLocationDialog.show();
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mLocationDialog != null) {
            mLocationDialog.dismiss();
        }
        if (amapLocation != null) {
            // errorCode 0 means success; the result then fills latitude, longitude, road, city ad
            // code and the map snapshot, replacing any earlier values.
            if (amapLocation.getErrorCode() == 0) {
                lanti = amapLocation.getLatitude() + "";
                longi = amapLocation.getLongitude() + "";
                String street = amapLocation.getStreet() + "";
                city = amapLocation.getAdCode();
                location = longi + "," + lanti;
                imgurl = Constant.getLocationURL(location);
                shotlist.clear();
                shotlist.add(imgurl);
                ImageLoaderUtils.display(UploadFileActivity.this, mapShot, imgurl);
                road.setText(street);
            } else {
                showTost("没有获取到定位信息");
            }
        }
    }

    /**
     * Asks the server for real-name status: errcode 200 starts uploadingData; otherwise a String
     * errmsg is shown as it is, and an int maps 2, 0 and 3 to their notices, with any other number
     * showing nothing.
     */
    private void isRamename() {
        MyCallback.Myback realNameCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                L.i("isRamename" + jsonObject);

                if (jsonObject != null) {
                    try {
                        if (jsonObject.getInt("errcode") == 200) {
                            uploadingData();
                        } else {

                            Object errmsg = jsonObject.get("errmsg");
                            if (errmsg instanceof String) {
                                T.showShort(UploadFileActivity.this, (String) errmsg);
                            } else {
                                int errmsgs = (int) errmsg;
                                if (errmsgs == 2) {
                                    T.showShort(UploadFileActivity.this, "实名未通过");
                                } else if (errmsgs == 0) {
                                    T.showShort(UploadFileActivity.this, "未实名");

                                } else if (errmsgs == 3) {
                                    T.showShort(UploadFileActivity.this, "实名审核中");
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().isRamename(token);
        IURL.getInstance().GetData(this, url, new MyCallback(UploadFileActivity.this, realNameCallBack, true));
    }

    /**
     * Runs on every dismissal of pd, whether after success, failure or the back key, so submit is
     * never left disabled once the dialog is gone.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            submit.setEnabled(true);
        }
    };


    /**
     * The back key is the only way to close pd: it cancels the OSS upload, dismisses the dialog
     * and consumes the key, while other keys pass through.
     */
    DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean result = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ossFileUtils.cancelUpload();
                dialog.dismiss();
                result = true;
            }
            return result;
        }
    };

}
