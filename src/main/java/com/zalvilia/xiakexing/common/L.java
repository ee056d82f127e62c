/*
 * Writes info-level log messages under one fixed tag.
 */
package com.zalvilia.xiakexing.common;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {
	private static final String TAG = "xiakexing";

	private L() {
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
