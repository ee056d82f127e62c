/*
 * Format checks for 15- and 18-character resident ID numbers. Only structure and date fields are
 * checked; month 01–12 and day 01–31 are checked independently of each other.
 */
package com.zalvilia.xiakexing.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    /** 15位身份证号：6位地区码 + 6位出生日期(yyMMdd) + 3位顺序码 */
    private static final String REGEX_ID_CARD15 = "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$";
    /** 18位身份证号：6位地区码 + 8位出生日期(yyyyMMdd) + 3位顺序码 + 校验位 */
    private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    public static boolean isIDCard15(String input) {
        // Pattern.matches must match the whole input and compiles the pattern on each call.
        return Pattern.matches(REGEX_ID_CARD15, input);
    }

    public static boolean isIDCard18(String input) {
        return Pattern.matches(REGEX_ID_CARD18, input);
    }
}
