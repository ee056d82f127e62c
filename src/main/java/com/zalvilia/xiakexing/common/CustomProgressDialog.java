/*
 * Builds a loading dialog centered on screen with one line of text, made through createDialog
 * rather than the bare constructor.
 */
package com.zalvilia.xiakexing.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvilia.xiakexing.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context, String msg) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.Dialog);
		// The content view must be set before setMessage, because setMessage finds its TextView in
		// this layout and would otherwise get none.
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		dialog.setMessage(msg);
		return dialog;
	}

	/**
	 * 设置提示内容
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tvMsg.setText(strMessage);
		return this;
	}
}
