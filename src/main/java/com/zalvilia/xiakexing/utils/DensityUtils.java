package com.zalvilia.xiakexing.utils;

/**
 * Same as the common one.
 */
public class DensityUtils extends com.zalvilia.xiakexing.common.DensityUtils {
}
