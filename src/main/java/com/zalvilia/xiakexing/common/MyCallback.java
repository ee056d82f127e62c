/*
 * Wraps a Myback so that a progress dialog covers a request: the dialog shows when the callback is
 * built and closes when execute runs. execute then forwards the response, which may be null, to
 * Myback. The three constructors differ in the dialog text, in whether the dialog stays open, and
 * in how they react to having no network.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;

import org.json.JSONObject;

public class MyCallback implements GetJSONCallBack{
	Myback myback;
	Context mContext;
	int myi;
	CustomProgressDialog mCustomProgressDialog = null;
	int count = 1;
	private boolean isoncl = true;

	public MyCallback(Context context,Myback _myback) {
		myback = _myback;
		mContext = context;
		mCustomProgressDialog = CustomProgressDialog.createDialog(context, "");
		mCustomProgressDialog.show();
		if (!NetUtils.isConnected(context)) {
			mCustomProgressDialog.dismiss();
		}
	}
	
	/**
	 * The dialog is always shown first, then dismissed straight away when isNeedONcl is false.
	 * Connectivity is not checked here.
	 */
	public MyCallback(Context context,Myback _myback,int i,boolean isNeedONcl) {
		myback = _myback;
		mContext = context;
		myi = i; 
		this.isoncl = isNeedONcl;
		
		mCustomProgressDialog = CustomProgressDialog.createDialog(context, "加载中...");
		mCustomProgressDialog.show();	
		if (!isoncl) {
			mCustomProgressDialog.dismiss();
		}
	}
	/**
	 * With bShow false no dialog is created, so mCustomProgressDialog stays null. With no network,
	 * the user gets a toast, and any dialog shown is dismissed.
	 */
	public MyCallback(Context context,Myback _myback,Boolean bShow) {
		myback = _myback;
		mContext = context;
		if (bShow) {
			mCustomProgressDialog = CustomProgressDialog.createDialog(mContext, "加载中...");
			mCustomProgressDialog.show();
		}
		if (!NetUtils.isConnected(context)) {
			// 无网络连接
			T.showShort(context, "网络未连接，请检查后重试");
			if (bShow) {
				mCustomProgressDialog.dismiss();
			}
			return;
		}		
	}
	@Override
	public void execute(JSONObject response) {
		// This null check covers callbacks built with bShow false, which never create a dialog.
		if (mCustomProgressDialog != null) {
			mCustomProgressDialog.dismiss();
		}
		if (myback != null) {
			myback.execute(response);
		}
	}
	
	public interface Myback {
		void execute(JSONObject response) ;	
	}
}
