/*
 * Formats the current local time as year-month-day hour:minute:second text.
 */
package com.zalvilia.xiakexing.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

	/**
	 * 当前时间，如 2018-05-02 14:30:00
	 */
	public static String getDate() {
		// A new formatter is made on each call, since SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(new Date());
	}
}
