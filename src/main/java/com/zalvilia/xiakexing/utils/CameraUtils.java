/*
 * getcameraIntent chooses a new timestamped path, stores it in a static field and puts it into the
 * capture intent; after the camera returns, getHeadImgPath reads that same field.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalvilia.xiakexing.common.CommonFunction;

import java.io.File;

/**
 * 调用系统相机拍照，照片存到临时目录，拍完用getHeadImgPath()取路径
 */
public class CameraUtils {

    /**
     * Static, so only the path from the latest intent is kept; it is null until getcameraIntent is
     * first called.
     */
    private static String headImgPath;

    public static Intent getcameraIntent(Context context) {
        headImgPath = new File(CommonFunction.getPhotoTempPath(),
                "head_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full-size image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImgPath)));
        return intent;
    }

    /**
     * 最近一次拍照的文件路径
     */
    public static String getHeadImgPath() {
        return headImgPath;
    }
}
