/*
 * Stores and reads single values in one private SharedPreferences file. The typed put or get is
 * chosen by the runtime class of the value or of the default.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，所有数据存在同一个文件里
 */
public class SPUtils {
	public static final String FILE_NAME = "share_data";

	protected SPUtils() {
	}

	/**
	 * 按值的类型保存
	 */
	public static void put(Context context, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type, including null, is saved as its String.valueOf text, so null is
			// stored as the string "null" and must be read back with a String default.
			editor.putString(key, String.valueOf(object));
		}
		// apply writes to disk asynchronously, but the new value is visible to later reads in this
		// process right away.
		editor.apply();
	}

	/**
	 * 按默认值的类型读取
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// The default's type picks the getter. Reading a key with a default of a different type
		// than it was stored with throws ClassCastException from SharedPreferences.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// A null default, or a default of any other type, returns null without reading the file.
		return null;
	}
}
