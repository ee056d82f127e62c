/*
 * Runs the real-name verification form: it loads any saved details, lets the user fill in name, ID
 * number, sex, location and payout account, checks them and posts them to the server. init starts
 * location lookup and a GET whose callback fills the fields. The action sheets, city picker and
 * location callback write the shared place, city, sexid and strpayType. A register click
 * validates, shows a cancelable dialog and posts message 1 with a 3000 ms delay, which mHandler
 * turns into uploading. Whether launch extras exist decides the title and whether uploading posts
 * to ramename or upRamename.
 */
package com.zalvilia.xiakexing.me;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.SelectApproveActivity;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.listener.OnLocationListener;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.DialogUtiles;
import com.zalvilia.xiakexing.utils.LocationUtils;
import com.zalvilia.xiakexing.utils.OSSFileUtils;
import com.zalvilia.xiakexing.utils.RegularUtils;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.zalvilia.xiakexing.utils.UploadUtils;
import com.baoyz.actionsheet.ActionSheet;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.card_txt)
    EditText cardTxt;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.ll_location)
    LinearLayout llLocation;
    @InjectView(R.id.pay_type)
    TextView payType;
    @InjectView(R.id.pay_account)
    EditText payAccount;
    @InjectView(R.id.et_carnumber)
    EditText etCarnumber;
    @InjectView(R.id.bt_register)
    Button btRegister;
    @InjectView(R.id.name)
    EditText nameEditText;

    private String name;
    private String strpayAccount;
    private String strcardTxt;
    /**
     * paytypeArray and payArray are parallel: the label at an index is shown and the code at the
     * same index is sent, so index 2 shows 银行卡 and sends "3".
     */
    private String[] paytypeArray = {"支付宝", "微信", "银行卡"};
    private String[] payArray = {"1", "2", "3"};
    /**
     * The code of the shown payout type: starts at "1" (支付宝, as the screen first shows); the
     * picker writes the code of its choice.
     */
    public String strpayType = "1";
    /**
     * sexArrayid and sexArray are parallel in the same way; the loaded record's sex value is also
     * used directly as an index into sexArray.
     */
    private String[] sexArrayid = {"0", "1"};
    private String[] sexArray = {"男", "女"};
    /**
     * Holds the picker's code or the loaded record's raw sex text; while it is null, submitting
     * stops at the sex check.
     */
    public String sexid;
    /**
     * place is the full text shown for the location, while city alone is what uploading sends as
     * address.
     */
    public String place; // 地点
    public String city;
    private LocationUtils mLocationUtils;

    private StringBuffer strBuffer;

    private String stretCarnumber = "";
    private ProgressDialog progressDialog;
    private OSSFileUtils mOSSFileUtils;
    private UploadUtils mUploadUtils;
    /**
     * Non-null when the screen was opened with any extras; init and uploading treat that as
     * editing an existing record.
     */
    private Bundle bundle;

    UploadUtils.OnOSSFileUploadFinish mOnOSSFileUpload = new UploadUtils.OnOSSFileUploadFinish() {
        @Override
        public void OnUploadFinish(String image, String video, String mvideoImage) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with this theme.
        setTheme(R.style.ActionSheetStyleiOS7);
        setTiteActionBars();
        setContentView(R.layout.activity_approve);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        mLocationUtils = new LocationUtils(this, mOnLocationListener);
        // Location starts before the saved record is requested; both answers write place, city and
        // tvLocation, so whichever writes last decides what is shown and sent.
        mLocationUtils.startLocation();
        progressDialog = new ProgressDialog(this);
        bundle = getIntent().getExtras();
        // getExtras is null when the intent carries no extras, which selects the new-record title.
        if (bundle == null) {
            tvTitle.setText("实名认证");
        } else {
            tvTitle.setText("实名认证修改");
        }
        setData();
    }

    private void setData() {

        String token = (String) SPUtils.get(this, "auth_token", "");
        // The saved record is fetched from the same upRamename URL that uploading posts to in edit
        // mode.
        String url = IURL.getInstance().upRamename(token);
        IURL.getInstance().GetData(this, url, new MyCallback(this, new MyCallback.Myback() {

            @Override
            public void execute(JSONObject jsonObject) {
                Log.i("TAG", "TAG");
                try {
                    // A failed request answers null; the form then stays empty.
                    if (jsonObject != null && jsonObject.getInt("errcode") == 200) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        // getString gives the text "null" for a JSON null, so that text is skipped
                        // and the field stays empty; a missing key throws and the fields after it
                        // are not filled.
                        if (object.getString("name") != null && !"null".equals(object.getString("name"))) {
                            //name
                            nameEditText.setText(String.valueOf(object.getString("name")));
                        }
                        if (object.getString("card") != null && !"null".equals(object.getString("card"))) {
                            //id
                            cardTxt.setText(String.valueOf(object.getString("card")));
                        }
                        // For the account, "0" rather than "null" marks that there is no saved
                        // value.
                        if (object.getString("pay_account") != null && !"0".equals(object.getString("pay_account"))) {
                            //account
                            payAccount.setText(String.valueOf(object.getString("pay_account")));
                        }


                        if (object.getString("member_location") != null && !"null".equals(object.getString("member_location"))) {
                            //city
                            tvLocation.setText(String.valueOf(object.getString("member_location")));
                            // A saved location fills both place and city with the same text, so
                            // the place check passes without using the picker.
                            place = city = tvLocation.getText().toString();
                        }
                        //sex
                        sex.setText(String.valueOf(sexArray[object.getInt("sex")]));
                        // The sex value indexes sexArray for the label, so 0 shows 男 and 1 shows
                        // 女, while sexid keeps it as text for sending.
                        sexid = String.valueOf(object.getString("sex"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true));
    }

    @OnClick({R.id.iv_back, R.id.sex, R.id.ll_location, R.id.pay_type, R.id.bt_register})
    @Override
    public void onClick(View v) {

        // pic_approve falls into the register case, so both run the same checks; the branch after
        // the checks then splits them.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.sex:
                showSelectSex();
                break;

            case R.id.ll_location:
                showCityPicker();
                break;
            case R.id.pay_type:
                showPayTypeDailog();
                break;
            case R.id.pic_approve:
            case R.id.bt_register:
                // Fields are read and trimmed at click time into the members that uploading sends
                // later.
                name = nameEditText.getText().toString().trim();
                strpayAccount = payAccount.getText().toString().trim();
                strcardTxt = cardTxt.getText().toString().trim();
                // Checks run in this order, and the first failure shows its message and returns;
                // with both place and account empty, only the place message appears.
                if (TextUtils.isEmpty(place) || "null".equals(city)) {
                    Toast.makeText(this, "地点不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(strpayAccount)) {
                    Toast.makeText(this, "收款账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Passing either the isIDCard15 or the isIDCard18 check is enough.
                if (!RegularUtils.isIDCard15(strcardTxt) && !RegularUtils.isIDCard18(strcardTxt)) {
                    Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(strpayType)) {
                    Toast.makeText(this, "支付类型不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(sexid)) {
                    Toast.makeText(this, "性别不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The photo route takes the checked form on and posts it with the ID photos.
                if (v.getId() == R.id.pic_approve) {
                    stretCarnumber = etCarnumber.getText().toString().trim();
                    startActivity(new Intent(this, SelectApproveActivity.class).putExtra("address", city)
                            .putExtra("card", strcardTxt).putExtra("sex", sexid).putExtra("pay_type", strpayType)
                            .putExtra("pay_account", strpayAccount).putExtra("plate", stretCarnumber).putExtra("name", name));
                    break;
                }

                // 验证完之后,延迟3秒再上传数据
                progressDialog = ProgressDialog.show(ApproveActivity.this, "", "上传成功,页面转到个人中心...", false, true,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mHandler.removeMessages(1);
                            }
                        });
                // After 3000 ms, message 1 makes mHandler dismiss the dialog and submit. The
                // dialog is cancelable, and cancelling takes the message back: nothing is sent.
                mHandler.sendEmptyMessageDelayed(1, 3000);

                break;
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and can dismiss
     * the dialog and touch the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is closed before the request goes out; the reply is handled in
            // SubmitApproveCallBack.
            progressDialog.dismiss();
            uploading();
        }
    };

    private void uploading() {
        String url;
        String token = SPUtils.get(this, "auth_token", "").toString();
        if (bundle == null) {
            url = IURL.getInstance().ramename(token);
        } else {
            url = IURL.getInstance().upRamename(token);
        }

        // Six fields are sent; the plate number is read only on the pic_approve route and is not
        // part of this map.
        HashMap<String, String> map = new HashMap<>();
        map.put("address", city);
        map.put("card", strcardTxt);
        map.put("sex", sexid);
        map.put("pay_type", strpayType);
        map.put("pay_account", strpayAccount);
        map.put("name", name);
        L.i("map=" + map.toString());
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, SubmitApproveCallBack, true));
    }

    MyCallback.Myback SubmitApproveCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            if (jsonObject != null) {
                L.i("jsonObject=" + jsonObject.toString());
                L.i("jsonObject=" + jsonObject);
                try {
                    // Only errcode 200 closes the screen; any other shows errmsg and keeps the form.
                    // A missing key throws and the screen stays open.
                    if (jsonObject.getInt("errcode") == 200) {
                        Toast.makeText(ApproveActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(ApproveActivity.this, jsonObject.getString("errmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private void showSelectSex() {
        DialogUtiles.showActionSheetDialog(this, getSupportFragmentManager(), sexArray,
                new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The tapped index picks both the label and the code, so index 1 shows 女
                        // and stores "1".
                        sex.setText(sexArray[index]);
                        sexid = sexArrayid[index];
                    }
                });
    }

    private void showPayTypeDailog() { // 选择支付方式
        DialogUtiles.showActionSheetDialog(this, getSupportFragmentManager(), paytypeArray,
                new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        payType.setText(paytypeArray[index]);
                        // Only a pick changes strpayType; a dismissed sheet keeps the previous
                        // code, which starts as "1".
                        strpayType = payArray[index];
                    }
                });

    }

    private void showCityPicker() {
        // Shows only province and city, opening on the preset province and city.
        CityPicker cityPicker = new CityPicker.Builder(this).textSize(20)
                .onlyShowProvinceAndCity(true)
                .confirTextColor("#000000")
                .cancelTextColor("#000000")
                .province("湖南省")
                .city("长沙市")
                .district("开福区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();
        cityPicker.show();

        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // When the first entry lacks "省" and the second names one of the four listed
                // cities, the second is cleared so the name is not doubled. For example, ["北京市",
                // "北京市"] gives place "北京市", and city (sent as address) takes the first entry.
                if (!citySelected[0].contains("省")) {
                    if (citySelected[1].contains("北京") || citySelected[1].contains("上海") || citySelected[1].contains("天津") || citySelected[1].contains("重庆")) {
                        citySelected[1] = "";
                    }
                }
                // For ["湖南省", "长沙市"] nothing is cleared: place and the label become 湖南省长沙市, and
                // city becomes 长沙市.
                place = citySelected[0] + citySelected[1];
                city = TextUtils.isEmpty(citySelected[1]) ? citySelected[0] : citySelected[1];
                tvLocation.setText(citySelected[0] + citySelected[1]);

            }

            @Override
            public void onCancel() {

            }


        });
    }

    private OnLocationListener mOnLocationListener = new OnLocationListener() {
        @Override
        public void OnLocationSucceed(AMapLocation amapLocation) {
            String province = amapLocation.getProvince();
            // The located city becomes the address that uploading sends, replacing any earlier
            // pick or loaded value.
            city = amapLocation.getCity();
            place = province + city;
            tvLocation.setText(place);
        }

        @Override
        public void OnLocationFailure(String ErrerInfo) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates when the screen is destroyed, and a submission still waiting.
        mLocationUtils.destroyLocation();
        mHandler.removeMessages(1);
    }

    /**
     * 车牌验证
     *
     * @param carnumber 输入的车牌号
     * @return 返回校验结果
     */
    public static boolean isCarnumberNO(String carnumber) {
        /**
         车牌号格式：汉字 + A-Z + 5位A-Z或0-9
         (只包括了普通车牌号，教练车和部分特殊车牌号没有包括进去)
         */
        String carnumRegex = "[\u4E00-\u9FA5]{1}[A-Z]{1}[A-Z_0-9]{5}";
        // matches needs the whole string to fit, so "湘A12345" passes and the same plate with extra
        // trailing characters fails; the class [A-Z_0-9] also lets an underscore through, and a
        // null argument throws NullPointerException.
        return carnumber.matches(carnumRegex);
    }

}
