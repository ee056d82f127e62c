/*
 * Reads the app's versionName from PackageManager and parses it as a float.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    /**
     * 当前版本名（如"1.0"）转成数字，用来和服务器的版本比较
     */
    public static float getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // Parses only names with at most one dot: 1.2 gives 1.2f, while 1.2.3 throws
            // NumberFormatException, which is not caught here.
            return Float.parseFloat(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package is not found.
            return 0;
        }
    }
}
