/*
 * Converts dp to pixels by passing the same arguments to the common DensityUtils.dip2px.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import com.zalvilia.xiakexing.common.DensityUtils;

/**
 * dp转px
 */
public class DensityUtil {

    public static int dp2px(Context context, int dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }
}
