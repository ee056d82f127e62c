/*
 * Returns the device model name that the platform build reports.
 */
package com.zalvilia.xiakexing;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
