/*
 * Thin wrapper that delegates to CommonFunction.saveImageToGallery and returns its result
 * unchanged.
 */
package com.zalvilia.xiakexing.utils;

import android.graphics.Bitmap;

import com.zalvilia.xiakexing.common.CommonFunction;

/**
 * 图片保存
 */
public class BitmapUtils {

    /**
     * 把图片存成jpg文件（临时目录，按当前时间命名），返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap) {
        return CommonFunction.saveImageToGallery(bitmap);
    }
}
