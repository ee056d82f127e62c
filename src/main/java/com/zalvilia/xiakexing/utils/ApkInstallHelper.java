/*
 * Hands the given APK file to the system installer through a view intent that carries the
 * package-archive MIME type.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装下载好的apk
 */
public class ApkInstallHelper {

    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // 用Application启动，需要新的任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles this type, startActivity throws ActivityNotFoundException, and nothing
        // here catches it.
        context.startActivity(intent);
    }
}
