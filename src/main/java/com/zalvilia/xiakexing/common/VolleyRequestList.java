/*
 * Holds one lazily created Volley RequestQueue for the whole process and adds requests to it.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列
 */
public class VolleyRequestList {
	private static VolleyRequestList sInstance;
	private RequestQueue mRequestQueue;

	private VolleyRequestList(Context context) {
		// The application context keeps the long-lived queue from holding on to the Activity that
		// was passed in.
		mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	/**
	 * synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized VolleyRequestList getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new VolleyRequestList(context);
		}
		return sInstance;
	}

	public <T> void addToRequestQueue(Context context, Request<T> req) {
		mRequestQueue.add(req);
	}
}
