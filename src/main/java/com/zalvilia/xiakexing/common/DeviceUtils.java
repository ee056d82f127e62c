/*
 * Tells whether the device maker reported by Build.MANUFACTURER matches a given name, ignoring
 * case.
 */
package com.zalvilia.xiakexing.common;

import android.os.Build;

/**
 * 按手机厂商判断机型
 */
public class DeviceUtils {

	public static boolean isHUAWEI() {
		return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isOPPO() {
		return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isHVIVO() {
		return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
