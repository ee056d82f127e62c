/*
 * Turns an image Uri returned by a picker into a file-system path.
 */
package com.zalvilia.xiakexing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * 由相册返回的Uri得到文件的绝对路径：file:// 直接取路径，content:// 从媒体库查询
     */
    public static String getAbsolutePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme falls through and returns null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Queries only the media DATA column; the first row's value is the path, or null when
            // no row comes back.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }
}
