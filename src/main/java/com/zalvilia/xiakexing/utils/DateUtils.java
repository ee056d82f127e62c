/*
 * Static helpers that convert between time values and text: epoch milliseconds or seconds into
 * formatted strings, formatted strings back into epoch values, durations into mm:ss, and a birth
 * date into an age, plus a random alphanumeric string. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between calls. Parse failures are caught and turned into null, 0 or an
 * empty string depending on the method. Numeric strings passed to Long.parseLong are checked only
 * for null and empty, so other bad input throws.
 */
package com.zalvilia.xiakexing.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * a Date related utility functions.
 */
public class DateUtils {

    // consider time different under 30 seconds as same
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    /**
     * 判断时间是否在0-30s之内
     */

    public static boolean isCloseEnough(long time1, long time2) {

        // Takes the absolute difference, then requires it to be strictly under 30000 ms. For
        // example, 1000 and 31000 give 30000, which returns false.
        long delta = time1 - time2;

        if (delta < 0) {
            delta = -delta;
        }

        return delta < INTERVAL_IN_MILLISECONDS;
    }

    /**
     * 将字符串时间格式化为–Date类型
     */
    public static Date StringToDate(String dateStr, String formatStr) {

        // Uses the default locale. On a ParseException the stack trace is printed and null is
        // returned, so callers must check the result for null.
        DateFormat sdf = new SimpleDateFormat(formatStr);

        Date date = null;

        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Input is in milliseconds and is cut down to whole seconds first. Hours are dropped by the
     * minute wrap: 3725000 ms gives 3725 s, which is 62 min 5 s, and 62 % 60 = 2, so the result is
     * "02:05".
     */
    public static String toTime(int time) {

        time /= 1000;

        int minute = time / 60;

        int hour = minute / 60;

        int second = time % 60;

        minute %= 60;

        return String.format("%02d:%02d", minute, second);

    }

    /**
     * Same mm:ss formatting as toTime, but the input is already in seconds. For example, 125 gives
     * "02:05".
     */
    public static String toTimeBySecond(int time) {

        int minute = time / 60;

        int hour = minute / 60;

        int second = time % 60;

        minute %= 60;

        return String.format("%02d:%02d", minute, second);
    }

    public static String getTimestampStr() {

        return Long.toString(System.currentTimeMillis());

    }

    /**
     * 获取年龄
     *
     * @param value 表示传入的数据
     */
    public static int getAge(String value) {
        //定义SimpleDateFormat对象。
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // Stays 0 when the text does not parse as yyyy-MM-dd or when the birth date lies in the
        // future.
        int age = 0;
        Date dbDate;

        try {
            dbDate = sf.parse(value);
        } catch (Exception e1) {
            return age;
        }

        Calendar born = Calendar.getInstance();
        Calendar now = Calendar.getInstance();

        if (dbDate != null) {
            now.setTime(new Date());
            born.setTime(dbDate);
            if (born.after(now)) {//如果传入的时间，在当前时间的后面，返回0岁
                age = 0;
            } else {
                // Subtracts one year when this year's birthday has not yet arrived, judged by day
                // of year. For example, born on day 200 and today being day 150 thirty years later
                // gives 30 - 1 = 29.
                age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
                    age -= 1;
                }
            }

        }
        return age;
    }

    /**
     * 获取当前时间yyyyMMddHHmmss
     */

    public static String getCharacterAndNumber() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        return formatter.format(curDate);
    }

    /**
     * 获取当前时间yyyy-MM-dd
     */

    public static String getCharacter() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        return formatter.format(curDate);
    }

    /**
     * 获取一个随机字符串
     */

    public static String getRandomString(int length) {

        // Pool of 62 characters; each position is drawn from it independently with
        // java.util.Random. A length of 0 or less yields an empty string.
        StringBuffer buffer = new StringBuffer("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        int range = buffer.length();
        for (int i = 0; i < length; i++) {
            sb.append(buffer.charAt(r.nextInt(range)));
        }
        return sb.toString();
    }


    public static String timeConvertDateTime(String dateString){
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日-HH时mm分ss秒");
        java.text.ParsePosition pos = new java.text.ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing, and that case becomes an
        // empty result. Otherwise the result is epoch milliseconds as text.
        Date strtodate = formatter.parse(dateString, pos);

        return strtodate == null ? "" : strtodate.getTime()+"";

    }



    public static String timeConvertYearTime(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒",
                Locale.CHINA);
        String times = "";
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            String str = String.valueOf(l);
            // Keeps the first ten digits of the millisecond string, which for a 13-digit value
            // equals whole seconds. A shorter string makes substring throw; that is caught, and ""
            // is returned.
            times = str.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }

    public static long timeConvertYearTimesFile(String dateString){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS");
        java.text.ParsePosition pos = new java.text.ParsePosition(0);
        Date strtodate = formatter.parse(dateString, pos);
        // Pattern includes milliseconds (SSS). Returns 0 when parsing fails.
        return strtodate == null ? 0 : strtodate.getTime();

    }

    public static String timeConvertYearTimes(String dateString){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒");
        java.text.ParsePosition pos = new java.text.ParsePosition(0);
        Date strtodate = formatter.parse(dateString, pos);

        // Divides by 1000, so the result is epoch seconds as text, or "" when parsing fails.
        return strtodate == null ? "" : strtodate.getTime()/1000+"";

    }


    /**
     * Input is epoch milliseconds as text. Returns the month 1 to 12 in the default time zone, or
     * 0 for null or empty.
     */
    public static int getMouthtimeConvert(String dateString){

        int mouth=0;
        if (dateString==null||dateString.isEmpty()){
            return mouth;
        }else {

            long time = Long.parseLong(dateString);
            Date date = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("MM");
            String mdateString = formatter.format(date);
            mouth = Integer.parseInt(mdateString);
            return mouth;
        }

    }



    public static String timeLongConvert(String dateString){

        if (dateString==null||dateString.isEmpty()){
            return "";
        }else {
            long time = Long.parseLong(dateString);
            // Unlike getMouthtimeConvert, the input here is epoch seconds, so it is multiplied by
            // 1000 before building the Date.
            Date date = new Date(time*1000);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            return formatter.format(date);

        }

    }


    public static String timeLongConvert1(String dateString){

        if (dateString==null||dateString.isEmpty()){
            return "";
        }else {
            long time = Long.parseLong(dateString);
            // Also takes epoch seconds. The output adds the time after two spaces.
            Date date = new Date(time*1000);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
            return formatter.format(date);

        }

    }

}
