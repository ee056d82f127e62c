/*
 * Asks system services whether an active network is connected and whether the GPS location
 * provider is enabled.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络、GPS状态
 */
public class NetUtils {

	private NetUtils() {
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as not connected, as does having no active
		// network.
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
		return false;
	}

	/**
	 * 判断GPS是否打开
	 */
	public static boolean gpsIsOpen(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Short-circuit evaluation returns false when the location service is unavailable, without
		// querying the provider.
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
