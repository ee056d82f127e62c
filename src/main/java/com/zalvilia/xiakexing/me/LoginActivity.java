/*
 * Takes a mobile number and password, posts them to the login URL, and on an errcode of "200"
 * saves the login flag and returned token in shared preferences. That token is then used to
 * request the member profile, whose fields are stored the same way. After that, the handler
 * enables push messaging and, only once that succeeds, registers a member_id alias. A progress
 * dialog shown by login is dismissed by the login callback. The screen registers with EventBus in
 * onCreate and unregisters in onDestroy, so a posted save event can refetch the profile.
 */
package com.zalvilia.xiakexing.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.Constant;
import com.zalvilia.xiakexing.common.CustomProgressDialog;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.NetUtils;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.main.PersonalActivity;
import com.zalvilia.xiakexing.utils.SPUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @InjectView(R.id.et_mobile)
    EditText etMobile;
    @InjectView(R.id.activity_login_btnlogin)
    Button activityLoginBtnlogin;
    @InjectView(R.id.tv_register)
    TextView tvRegister;
    @InjectView(R.id.tv_resetpd)
    TextView tvResetpd;
    @InjectView(R.id.et_password)
    EditText etPassword;
    /**
     * Created by showdialog, which login calls before posting, so it exists by the time
     * LoginCallBack dismisses it.
     */
    private CustomProgressDialog pd;
    private boolean progressShow;
    /**
     * Raw "data" intent extra read in onCreate. After the profile loads, only whether it is null
     * matters.
     */
    private String isback;
    /**
     * errcode is compared as a string, so a numeric 200 and the string "200" both count as
     * success. Success stores islogin true and data.token, then chains into getdata. Any other
     * code stores islogin false and toasts errmsg.
     */
    MyCallback.Myback LoginCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("Logi=" + jsonObject);
            pd.dismiss();
            if (jsonObject != null) {
                Log.e("LoginActivity", String.valueOf(jsonObject.opt("errcode")));
                // An exception, such as a missing errcode, errmsg or data.token, ends the callback
                // silently after the dialog has already been dismissed.
                try {
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        SPUtils.put(LoginActivity.this, "islogin", true);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String auth_token = data.getString("token");
                        SPUtils.put(LoginActivity.this, "auth_token", auth_token);
                        getdata();
                    } else {
                        SPUtils.put(LoginActivity.this, "islogin", false);
                        String info = jsonObject.get("errmsg").toString();
                        L.i("info="+info);
                        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                }
            }
        }
    };


    /**
     * Reads the token LoginCallBack just saved, or an empty string if none is stored, to build the
     * profile URL. It posts client=1 with InformationCallBack as the handler.
     */
    private void getdata() {
        String auth_token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().InformationURL(auth_token);
        L.i("me1="+url);
        HashMap<String, String> map = new HashMap<>();
        map.put("client", "1");
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, InformationCallBack, false));
        L.i("url..............." + url);
    }

    /**
     * The member record is the first element of data. Every getString runs before any preference
     * is written, so an empty array or a missing member_ key throws JSONException and nothing is
     * stored. In that case the screen stays open.
     */
    MyCallback.Myback InformationCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("Dai3=" + jsonObject);
            if (jsonObject != null) {
                try {
                    String status = jsonObject.get("errcode").toString();
                    L.i("333=" + status);
                    if (status.equals("200")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject object = (JSONObject) jsonArray.get(0);
                        L.i("Me22=" + object);
                        String member_mobile = object.getString("member_mobile");
                        String member_state = object.getString("member_state");
                        String member_images = object.getString("member_images");
                        String member_plate = object.getString("member_plate");
                        String member_nickname = object.getString("member_nickname");
                        String member_black = object.getString("member_black");
                        String member_avatar = object.getString("member_avatar");
                        String member_location = object.getString("member_location");
                        String member_id = object.getString("member_id");
                        L.i("member=" + member_images);
                        SPUtils.put(LoginActivity.this, "member_mobile", member_mobile);
                        SPUtils.put(LoginActivity.this, "member_state", member_state);
                        SPUtils.put(LoginActivity.this, "member_images", member_images);
                        SPUtils.put(LoginActivity.this, "member_plate", member_plate);
                        SPUtils.put(LoginActivity.this, "member_nickname", member_nickname);
                        SPUtils.put(LoginActivity.this, "member_black", member_black);
                        SPUtils.put(LoginActivity.this, "member_avatar", member_avatar);
                        SPUtils.put(LoginActivity.this, "member_location", member_location);
                        SPUtils.put(LoginActivity.this, "member_id", member_id);
                        SPUtils.put(LoginActivity.this, "islogin", true);
                        // Message 0 starts the push enable and alias chain in mHandle. The
                        // EventBus post lets subscribers react to the login; this screen's own
                        // onEvent ignores it because it matches only the save message.
                        mHandle.sendEmptyMessage(0);
                        EventBus.getDefault().post("登录成功");
                        // Any non-null "data" extra (the login dialog sends "isback"), including an
                        // empty one, opens PersonalActivity before this screen finishes.
                        if (isback != null) {
                            Constant.JumpToActivity(LoginActivity.this, PersonalActivity.class);
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Obtained in onCreate and used by mHandle to enable push and add the alias.
     */
    private PushAgent mPushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        mPushAgent = PushAgent.getInstance(this);
        setTiteActionBars();
        isback = getIntent().getStringExtra("data");
        // Must be registered before a save event is posted for onEvent to see it. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the posting thread, which is EventBus's default. A matching save message refetches
     * the profile with whatever token is stored.
     */
    @Subscribe
    public void onEvent(String msg) {
        if ("保存成功".equals(msg)) {
            getdata();
            L.i("hhh=333333");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reached through the injector's listeners for the three clickable views. The two text links
     * only open other screens, while the button validates input and logs in.
     */
    @OnClick({R.id.activity_login_btnlogin, R.id.tv_register, R.id.tv_resetpd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_btnlogin:
                login();
                break;
            case R.id.tv_register:
                Constant.JumpToActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_resetpd:
                Constant.JumpToActivity(this, ResetPasswordActivity.class);
                break;
        }
    }

    /**
     * Connectivity is checked first, then both inputs are trimmed. An empty or whitespace-only
     * mobile or password shows a toast and sends nothing. Only valid input shows the dialog and
     * posts username, password and client=1.
     */
    public void login() {
        if(!NetUtils.isConnected(this)){
            Toast.makeText(this, "网络连接错误，请检查网络连接", Toast.LENGTH_SHORT).show();
            return ;
        }
        String currentMobile = etMobile.getText().toString().trim();
        String currentPassword = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(currentMobile)) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            showdialog();
            String url = IURL.getInstance().LoginURL();
            HashMap<String, String> map = new HashMap<>();
            map.put("username", currentMobile);
            map.put("password", currentPassword);
            map.put("client", "1");
            IURL.getInstance().POSTData(this, url, map, new MyCallback(this, LoginCallBack, false));
            L.i("url..............." + url);
        }
    }

    /**
     * Each call builds a new dialog and replaces pd. Touching outside does not close it;
     * cancelling it, for example with back, sets progressShow to false.
     */
    private void showdialog() {
        progressShow = true;
        pd = CustomProgressDialog.createDialog(this, "正在登入...");
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.show();
    }

    /**
     * Works as a two-step chain: message 0 enables push, and its success callback sends message 1.
     * This means the alias is added only after enabling succeeds. A failure is only logged.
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
                            L.i("开启成功");
                            mHandle.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            L.i("开启失败");
                        }
                    });
                    break;
                case 1:
                    // Reads the member_id stored by InformationCallBack. The alias becomes
                    // "member_id:" plus that id, e.g. member_id:42, registered under the alias
                    // type "message". An empty stored id gives just "member_id:".
                    String memberids = SPUtils.get(LoginActivity.this, "member_id", "").toString();
                    L.i("memberids="+memberids);
                    mPushAgent.addAlias("member_id:" + memberids, "message", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            L.i("添加isSuccess=" + b);
                        }
                    });
                    break;
            }
        }
    };

}
