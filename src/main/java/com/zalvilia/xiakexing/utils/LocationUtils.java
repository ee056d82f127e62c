/*
 * Wraps an AMap location client that takes a single fix and forwards the result to an
 * OnLocationListener. The constructor builds the client on the application context, applies the
 * default options and attaches the internal listener. Callers then use startLocation and may use
 * stopLocation. destroyLocation releases the client and nulls the field, so start and stop cannot
 * be used after it. getLocationStr separately turns any result into multi-line text.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalvilia.xiakexing.listener.OnLocationListener;

public class LocationUtils {

	/**
	 * Read when each result arrives, so replacing it through setLocationListener redirects results
	 * that have not come in yet.
	 */
	private OnLocationListener mOnLocationListener;

	public void setLocationListener(OnLocationListener mOnLocationListener) {
		this.mOnLocationListener = mOnLocationListener;
	}

	// 声明AMapLocationClient类对象
	public AMapLocationClient locationClient;

	// 声明AMapLocationListener 定位监听器
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			// Error code 0 means success. A null location also counts as failure, and failures
			// pass on a fixed message rather than the SDK's error details.
			if (null != amapLocation && amapLocation.getErrorCode() == 0) {
				if (mOnLocationListener != null) {
					mOnLocationListener.OnLocationSucceed(amapLocation);
				}
			} else {
				if (mOnLocationListener != null) {
					mOnLocationListener.OnLocationFailure("定位失败");
				}

			}
		}
	};
	private Context mActivity;

	/**
	 * 初始化定位工具类
	 *
	 * @param mContext
	 *            当前的Activity
	 * @param mOnLocationListener
	 *            定位结果回调接口
	 */
	public LocationUtils(Context mContext, OnLocationListener mOnLocationListener) {
		this.mOnLocationListener = mOnLocationListener;
		mActivity = mContext;
		// 初始化定位
		locationClient = new AMapLocationClient(mContext.getApplicationContext());
		// 设置定位参数和定位回调监听
		locationClient.setLocationOption(getDefaultOption());
		locationClient.setLocationListener(locationListener);
	}

	/**
	 * 格式化定位结果，可以随便修改，自定义格式。
	 *
	 * @param location
	 *            定位好的结果
	 * @return
	 */
	public static synchronized String getLocationStr(AMapLocation location) {

		if (null == location) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
		if (location.getErrorCode() == 0) {
			sb.append("定位成功" + "\n");
			sb.append("定位类型: " + location.getLocationType() + "\n");
			sb.append("经    度    : " + location.getLongitude() + "\n");
			sb.append("纬    度    : " + location.getLatitude() + "\n");
			sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
			sb.append("提供者    : " + location.getProvider() + "\n");

			sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
			sb.append("角    度    : " + location.getBearing() + "\n");
			// 获取当前提供定位服务的卫星个数
			sb.append("星    数    : " + location.getSatellites() + "\n");
			sb.append("国    家    : " + location.getCountry() + "\n");
			sb.append("省            : " + location.getProvince() + "\n");
			sb.append("市            : " + location.getCity() + "\n");
			sb.append("城市编码 : " + location.getCityCode() + "\n");
			sb.append("区            : " + location.getDistrict() + "\n");
			sb.append("区域 码   : " + location.getAdCode() + "\n");
			sb.append("地    址    : " + location.getAddress() + "\n");
			sb.append("兴趣点    : " + location.getPoiName() + "\n");

		} else {
			// 定位失败
			sb.append("定位失败" + "\n");
			sb.append("错误码:" + location.getErrorCode() + "\n");
			sb.append("错误信息:" + location.getErrorInfo() + "\n");
			sb.append("错误描述:" + location.getLocationDetail() + "\n");
		}

		return sb.toString();
	}

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption getDefaultOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();

		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
		mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
		// Single-fix mode: the client stops after one result, so startLocation has to be called
		// again for a new fix.
		mOption.setOnceLocation(true);// 可选，设置是否单次定位。默认是false
		mOption.setOnceLocationLatest(true);// 可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
		// This setter is static, so the protocol applies to every AMap location client in the
		// process, not only to mOption.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 可选，
																				// 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
		mOption.setSensorEnable(false);// 可选，设置是否使用传感器。默认是false
		mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差

		return mOption;
	}

	/**
	 * 开启定位
	 */
	public void startLocation() {
		// locationClient is null after destroyLocation, so calling this afterwards throws
		// NullPointerException.
		locationClient.startLocation();// 启动定位
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		locationClient.stopLocation();// 停止定位
	}

	/**
	 * 销毁定位 当Activity或者Fragment退出时调用
	 */
	public void destroyLocation() {
		if (null != locationClient) {
			/**
			 * 如果AMapLocationClient是在当前Activity实例化的，
			 * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
			 */
			locationClient.onDestroy();
			// Nulling the field makes a second destroyLocation call do nothing.
			locationClient = null;
		}

	}
}
