/*
 * Registration screen with three inputs and two server calls, made through IURL and MyCallback.
 * The get-code button posts the mobile number with send_type register. Only a reply whose errcode
 * is 200 starts the 60-second countdown that locks the button; any other reply shows errmsg. The
 * register button checks that mobile, code and password are non-empty, then posts them; a 200
 * reply shows a success toast and closes the screen.
 */
package com.zalvilia.xiakexing.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册: mobile number, SMS code (send_type "register") and password, posted to user/register.
 */
public class RegisterActivity extends BaseActivity {
    private EditText etMobile;
    private EditText etCode;
    private EditText etPassword;
    private Button mbutCode;
    /**
     * One-minute lockout of the get-code button, started once the server has sent the code.
     */
    private TimeCount time = new TimeCount(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_register);
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        mbutCode = (Button) findViewById(R.id.bt_getcode);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mbutCode.setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_getcode:
                // The empty check happens here, so onGetCode always receives non-empty text.
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    T.showShort(this, "请先填写手机号码");
                } else {
                    onGetCode(mobile);
                }
                break;
            case R.id.bt_register:
                onRegister();
                break;
        }
    }

    private void onGetCode(String mobile) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("send_type", "register");
        // The lockout is started by CodeCallBack, not here, so the button stays usable until the
        // server confirms the send.
        IURL.getInstance().POSTData(this, IURL.getInstance().getcode(), map, new MyCallback(this, CodeCallBack, true));
    }

    private void onRegister() {
        String mobile = etMobile.getText().toString().trim();
        String auth_code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Checks run in field order and stop at the first empty field, so only one message is
        // shown at a time.
        if (mobile.isEmpty()) {
            T.showShort(this, "请输入手机号码");
        } else if (auth_code.isEmpty()) {
            T.showShort(this, "验证码不能为空");
        } else if (password.isEmpty()) {
            T.showShort(this, "密码不能为空");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", mobile);
            map.put("auth_code", auth_code);
            map.put("password", password);
            IURL.getInstance().POSTData(this, IURL.getInstance().RegisterURL(), map, new MyCallback(this, RegisterCallBack, true));
        }
    }

    /**
     * Instance field, so one callback object serves every get-code request made from this screen.
     */
    MyCallback.Myback CodeCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            // The raw reply is logged before the null check, so a null reply is logged as "null".
            L.i("register getcode=" + jsonObject);
            if (jsonObject != null) {
                try {
                    // errcode is compared as text, matching both a numeric and a string 200. A
                    // missing key throws, and the exception is only printed.
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button usable.
                        time.start();
                        T.showShort(RegisterActivity.this, "已发送验证码");
                    } else {
                        T.showShort(RegisterActivity.this, jsonObject.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    MyCallback.Myback RegisterCallBack = new MyCallback.Myback() {
        @Override
        public void execute(JSONObject jsonObject) {
            L.i("register=" + jsonObject);
            if (jsonObject != null) {
                try {
                    // On success, the toast uses fixed text rather than errmsg, then finish closes
                    // the screen.
                    if (jsonObject.get("errcode").toString().equals("200")) {
                        T.showShort(RegisterActivity.this, "注册成功");
                        finish();
                    } else {
                        T.showShort(RegisterActivity.this, jsonObject.getString("errmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Inner, non-static class, so it can reach the activity's mbutCode and resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        @SuppressLint("NewApi")
        public void onFinish() {
            // Restores the text, background and clickability that onTick changed.
            mbutCode.setText(getResources().getString(R.string.test_getcode));
            mbutCode.setBackground(getResources().getDrawable(R.drawable.round_style));
            mbutCode.setClickable(true);
        }

        @SuppressLint("NewApi")
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick makes the button unclickable and gray again. The text shows whole seconds
            // left, truncated by integer division: for example, 4500 ms left shows 4s.
            mbutCode.setClickable(false);
            mbutCode.setBackground(getResources().getDrawable(R.drawable.round_shape_gray));
            mbutCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
