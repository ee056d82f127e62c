package com.zalvilia.xiakexing.utils;

/**
 * Same store as the common one.
 */
public class SPUtils extends com.zalvilia.xiakexing.common.SPUtils {
}
