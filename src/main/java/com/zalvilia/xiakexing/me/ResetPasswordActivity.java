/*
 * Lets a user reset a password by phone. The get-code button sends the number to the code endpoint
 * with send_type reset_password, and a 200 reply starts a 60-second countdown that blocks the
 * button. The reset button checks the form locally and posts the number, code and new password; on
 * a 200 reply the activity sets RESULT_OK and closes. Both replies come back through
 * MyCallback.Myback handlers that read errcode and show errmsg for any other code.
 */
package com.zalvilia.xiakexing.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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

import com.zalvilia.xiakexing.R;
import com.zalvilia.xiakexing.common.IURL;
import com.zalvilia.xiakexing.common.L;
import com.zalvilia.xiakexing.common.MyCallback;
import com.zalvilia.xiakexing.common.T;
import com.zalvilia.xiakexing.main.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity {
	@InjectView(R.id.iv_back)
	ImageView ivBack;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.title_root)
	LinearLayout titleRoot;
	@InjectView(R.id.et_edtNumber)
	EditText etEdtNumber;

	@InjectView(R.id.et_resetset_yanzhengma)
	EditText etResetsetYanzhengma;
	@InjectView(R.id.bt_getcode)
	Button mbutCode;
	@InjectView(R.id.et_newpassword)
	EditText etNewpassword;
	@InjectView(R.id.et_surenewpassword)
	EditText etSurenewpassword;
	@InjectView(R.id.activity_btnreset)
	Button activityBtnreset;
	/**
	 * Phone number read from the form on each get-code or reset click; it is overwritten each
	 * time.
	 */
	private String mobile;
	/**
	 * Counts down 60000 ms in 1000 ms steps; started only by a 200 reply to the code request and
	 * cancelled in onDestroy.
	 */
	private TimeCount time = new TimeCount(60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		ButterKnife.inject(this);
		setTiteActionBars();
		tvTitle.setText("重置密码");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would go on updating the button of a closed screen.
		time.cancel();
	}

	@Override
	@OnClick({ R.id.iv_back, R.id.bt_getcode, R.id.activity_btnreset })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.bt_getcode:
				// The number is not trimmed, so a value of only spaces passes this check.
				mobile = etEdtNumber.getText().toString();
				if (TextUtils.isEmpty(mobile)) {
					Toast.makeText(this, "请先填写手机号码", Toast.LENGTH_SHORT).show();
				} else {
					onGetCode(mobile);
				}
				break;
			case R.id.activity_btnreset:
				onCommit();
				break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with its toast: number, code, password,
	 * confirmation, match, then a code length of at least 6. For example, matching passwords with
	 * a 4-digit code still fail at the last check. Only when all checks pass is the request
	 * posted, with a progress dialog.
	 */
	private void onCommit() {
		mobile = etEdtNumber.getText().toString();
		String auth_code = etResetsetYanzhengma.getText().toString().trim();
		String new_password = etNewpassword.getText().toString().trim();
		String sure_password = etSurenewpassword.getText().toString().trim();
		// The code and passwords are trimmed before checking; the number is not.
		if (mobile.isEmpty()) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (auth_code.isEmpty()) {
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(new_password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(sure_password)) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!new_password.equals(sure_password)) {
			Toast.makeText(this, "密码不一致请重新输入", Toast.LENGTH_SHORT).show();
		} else if (auth_code.length() < 6) {
			Toast.makeText(this, "验证码少于6位数", Toast.LENGTH_SHORT).show();
		} else {
			String url = IURL.getInstance().getpwd();
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("auth_code", auth_code);
			map.put("password", new_password);
			IURL.getInstance().POSTData(this, url, map, new MyCallback(this, ResetPasswordCallBack, true));
		}
	}

	/**
	 * A null reply is ignored. Any exception while reading the reply, such as a missing errcode,
	 * shows set_pass_error and closes the screen.
	 */
	MyCallback.Myback ResetPasswordCallBack = new MyCallback.Myback() {
		@Override
		public void execute(JSONObject jsonObject) {
			L.i("PersonalCenterNewPassword+getpwd=" + jsonObject);
			if (jsonObject != null) {
				try {
					String status = jsonObject.get("errcode").toString();
					if (status.equals("200")) {
						T.showShort(ResetPasswordActivity.this, "设置成功");
						// Hands back the starting intent with RESULT_OK so the caller can tell the
						// reset went through.
						setResult(RESULT_OK, getIntent());
						finish();
					} else {
						String errmsg = jsonObject.get("errmsg").toString();
						T.showShort(ResetPasswordActivity.this, errmsg);
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), R.string.set_pass_error, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	};
	/**
	 * Only errcode 200 starts the timer; any other code shows errmsg and leaves the button active.
	 * Exceptions are only printed.
	 */
	MyCallback.Myback CodeCallBack = new MyCallback.Myback() {
		@Override
		public void execute(JSONObject jsonObject) {
			L.i("PersonalCenterNewPassword+getpwd=" + jsonObject);
			if (jsonObject != null) {
				try {
					String status = jsonObject.get("errcode").toString();
					if (status.equals("200")) {
						time.start();
						T.showShort(ResetPasswordActivity.this, "已发送验证码");
					} else {
						String message = jsonObject.getString("errmsg");
						T.showShort(ResetPasswordActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private void onGetCode(String phone) {
		String url = IURL.getInstance().getcode();
		L.i("ur13=" + url);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("send_type", "reset_password");
		IURL.getInstance().POSTData(this, url, map, new MyCallback(this, CodeCallBack, true));
	}

	/**
	 * Turns the get-code button into a countdown: each tick greys it out, blocks clicks and shows
	 * the seconds left, and onFinish restores the label, background and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		@SuppressLint("NewApi")
		public void onFinish() {// 计时完毕时触发
			mbutCode.setText(getResources().getString(R.string.test_getcode));
			mbutCode.setBackground(getResources().getDrawable(R.drawable.round_style));
			mbutCode.setClickable(true);
		}

		@SuppressLint("NewApi")
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			L.i("time=222");
			mbutCode.setClickable(false);
			mbutCode.setBackground(getResources().getDrawable(R.drawable.round_shape_gray));
			// Whole seconds by integer division, e.g. 59400 ms left shows "59s".
			mbutCode.setText(millisUntilFinished / 1000 + "s");
		}
	}
}
