/*
 * Collects free-text feedback and posts it to the server. A tap on submit sends the box's text
 * through feedback, unless the text is empty, with the saved auth token built into the URL.
 * feedbackCallBack then shows the server's errmsg as a toast. It closes the screen only when
 * errcode is 200, so on any other code the user stays on the form with their text still there.
 */
package com.zalvilia.xiakexing;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.SPUtils;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.title_root)
    LinearLayout titleRoot;
    @InjectView(R.id.feed_edit)
    EditText feedEdit;
    @InjectView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTiteActionBars();
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
        tvTitle.setText("意见反馈");
    }

    @Override
    @OnClick({R.id.iv_back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit:
                String strmsg=feedEdit.getText().toString();
                // Only an empty string is skipped. Whitespace-only text is still sent, because
                // nothing trims it.
                if(!strmsg.isEmpty()){
                    feedback(strmsg);
                }
                break;
        }
    }

    public void feedback(String msg){
        HashMap<String, String> params = new HashMap<>();
        // Every feedback request carries type "1" alongside the message.
        params.put("type","1");
        params.put("msg",msg);// 反馈内容
        // The token is read from shared preferences under "auth_token" and defaults to an empty
        // string when nothing is saved.
        String token = SPUtils.get(this, "auth_token", "").toString();
        String url = IURL.getInstance().feedbackUrl(token);
        IURL.getInstance().POSTData(this,url, params,new MyCallback(this, feedbackCallBack, true));
    }

    MyCallback.Myback feedbackCallBack =new  MyCallback.Myback() {
        @Override
        public void execute(JSONObject response) {
            L.i("addlike=" + response);
            if (response != null){
                try {
                    // getInt and getString throw when errcode or errmsg is missing or can't be
                    // converted. The catch then swallows the exception, so neither the toast nor
                    // finish happens.
                    int state = response.getInt("errcode");
                    String strErrmsg = response.getString("errmsg");
                    T.showShort(FeedbackActivity.this, strErrmsg);
                    if(state==200){
                        FeedbackActivity.this.finish();
                    }

                }catch (JSONException e){
                }
            }
        }
    };
}
