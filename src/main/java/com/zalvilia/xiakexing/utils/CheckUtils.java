/*
 * Null-or-empty checks for strings and collections; a string of spaces does not count as empty,
 * since only its length is checked.
 */
package com.zalvilia.xiakexing.utils;

import java.util.Collection;

/**
 * 空值判断
 */
public class CheckUtils {

    /**
     * null或""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
