/*
 * Holds process-wide mutable state in static fields, such as city, city code, bit rate, sign-in
 * flag and screen width, next to stateless helpers for dates, bitmaps, navigation and the
 * red-packet request. The static values last only while the process runs, while the login and
 * screenshot flags are read from SPUtils each time. getRedpacket chains IURL for the address and
 * the POST, MyCallback for the reply, and RedPacketFragment to show the result.
 */
package com.zalvilia.xiakexing.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.zalvilia.xiakexing.App;
import com.zalvilia.xiakexing.bean.RedpacketBean;
import com.zalvilia.xiakexing.dilaog.RedPacketFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 全局常量、运行时状态和常用方法
 */
public class Constant {
	/** 今天是否已签到 */
	public static boolean SIGN_IN = false;
	/** 屏幕宽度 */
	public static int SCREEN_WITH;
	/** 车牌省份简称 */
	public static final String[] PLATE_NUMBER = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
			"皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
			"青", "藏", "川", "宁", "琼"};

	/**
	 * Both stay "" until putCity or putCityCode runs, so getCityCode returns "" before then.
	 */
	private static String city = "";
	private static String cityCode = "";
	/** 录像码率，默认高清 */
	private static int bitRate = 1024 * 1024 * 2;

	public static boolean isLogin(Context context) {
		// The cast requires the stored islogin value to be a Boolean; false is the default handed
		// to SPUtils.
		return (Boolean) SPUtils.get(context, "islogin", false);
	}

	public static void putCity(String mCity) {
		city = mCity;
	}

	public static void putCityCode(String mCityCode) {
		cityCode = mCityCode;
	}

	public static String getCityCode() {
		return cityCode;
	}

	/**
	 * 当前地区是否允许截图（启动时由citykaitong存入jietu）
	 */
	public static boolean isscreenshot() {
		// Reads through the application object, so it needs no caller context but works only after
		// App.onCreate has run.
		return (Boolean) SPUtils.get(App.getApplication(), "jietu", false);
	}

	public static int getBitRate() {
		return bitRate;
	}

	public static void putbitRate(int rate) {
		bitRate = rate;
	}

	/**
	 * 时间戳（秒）转成日期
	 */
	public static String timeLongConvert(String dateString) {
		if (dateString == null || dateString.isEmpty()) {
			return "";
		}
		// The input is in seconds and is multiplied by 1000 for Date. For example, 86400 is one
		// day after the epoch and formats as 1970-01-02 in UTC; other time zones can give a
		// different day. A non-numeric string throws NumberFormatException.
		long time = Long.parseLong(dateString);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(new Date(time * 1000));
	}

	/**
	 * 地点（"经度,纬度"）的静态地图图片地址
	 */
	public static String getLocationURL(String location) {
		return IURL.getInstance().getURL() + "staticmap?location=" + location;
	}

	public static void loadWebView(WebView webView, String html) {
		// With a null base URL the markup loads as data, and relative links in it have no page
		// address to resolve against.
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * 分享成功后领取红包：查询本条举报的红包，有则弹出红包框
	 */
	public static void getRedpacket(String type, final String informId, final Activity activity, final FragmentManager fragmentManager) {
		MyCallback.Myback callBack = new MyCallback.Myback() {
			@Override
			public void execute(JSONObject jsonObject) {
				L.i("getRedpacket=" + jsonObject);
				if (jsonObject != null) {
					// The whole response and its data part both map onto RedpacketBean, and the
					// dialog opens only when the inner part exists and has httpCode 200.
					RedpacketBean mBean = new Gson().fromJson(jsonObject.toString(), RedpacketBean.class);
					RedpacketBean mRedpacketBean = mBean.getData();
					if (mRedpacketBean != null && mRedpacketBean.getHttpCode() == 200) {
						RedPacketFragment.newInstance(mRedpacketBean, informId).show(fragmentManager);
					}
				}
			}
		};
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		map.put("nid", informId);
		// The token defaults to "" when none is stored, and the city code is whatever putCityCode
		// last set.
		String url = IURL.getInstance().getRedpacket(getCityCode(), SPUtils.get(activity, "auth_token", "").toString());
		IURL.getInstance().POSTData(activity, url, map, new MyCallback(activity, callBack, true));
	}

	/**
	 * 按给定宽高读取图片
	 */
	public static Bitmap GetBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixel memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles the sample size while the halved image still covers the target. For 4000x3000 to
		// 1000x700, sizes 2000x1500 and 1000x750 fit but 500x375 does not, so inSampleSize ends at
		// 4.
		while (options.outWidth / (inSampleSize * 2) >= width && options.outHeight / (inSampleSize * 2) >= height) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 在图片左下角加上文字水印
	 */
	public static Bitmap createDrawable(Context context, Bitmap src, String text, int width, int height, int textSize) {
		// The output has the given size, and src is drawn unscaled at the top-left, so a larger
		// src is cropped and a smaller one leaves a transparent margin.
		Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newb);
		canvas.drawBitmap(src, 0, 0, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		// The text baseline sits textSize in from the left and textSize up from the bottom: with
		// height 1000 and size 40, it is drawn at x=40, y=960.
		canvas.drawText(text, textSize, height - textSize, paint);
		return newb;
	}

	public static void JumpToActivity(Context context, Class<?> cls) {
		// Pass an Activity context, because no new-task flag is added here.
		context.startActivity(new Intent(context, cls));
	}

	public static void JumpToActivity(Context context, Bundle bundle, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// putExtras copies the bundle's entries into the intent.
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
