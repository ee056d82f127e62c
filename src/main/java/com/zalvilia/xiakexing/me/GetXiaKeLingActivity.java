/*
 * Withdrawal screen: the submit button sends the trimmed amount in a POST map through MyCallback,
 * to the address IURL builds from the saved auth_token. The callback shows the server's errmsg for
 * any reply and closes the screen only when errcode reads 200. A null reply does nothing.
 */
package com.zalvilia.xiakexing.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;
import com.zalvilia.xiakexing.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 侠客令提现: posts the amount as "ketixian" to area/tixian, shows errmsg, closes on 200.
 */
public class GetXiaKeLingActivity extends BaseActivity {
    private EditText etAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_get_xia_ke_ling);
        ((TextView) findViewById(R.id.tv_title)).setText("侠客令提现");
        etAmount = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // The trimmed text goes to withdraw as a string, unchanged.
                withdraw(etAmount.getText().toString().trim());
                break;
        }
    }

    private void withdraw(String money) {
        MyCallback.Myback WithdrawCallBack = new MyCallback.Myback() {
            @Override
            public void execute(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // errmsg is shown before errcode is checked, so the user sees the server
                        // message on success and failure alike. A missing key throws
                        // JSONException, which skips the rest.
                        T.showShort(GetXiaKeLingActivity.this, jsonObject.getString("errmsg"));
                        // errcode is compared as text, so both a number 200 and a string "200"
                        // match.
                        if (jsonObject.get("errcode").toString().equals("200")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("ketixian", money);
        // The token is read on each submit, so a token saved after the screen opened is still
        // used.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().withdraw(token);
        IURL.getInstance().POSTData(this, url, map, new MyCallback(this, WithdrawCallBack, true));
    }
}
