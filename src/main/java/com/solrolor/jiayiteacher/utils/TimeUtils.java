/*
 * Reads the year, month or day from a yyyy-MM-dd string, and formats a Date as yyyy-MM-dd
 * HH:mm:ss. Each getter parses with a new SimpleDateFormat in the default time zone and returns -1
 * when parsing fails.
 */
package com.solrolor.jiayiteacher.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 获取年份
     */
    public static int getYear(String strTime){
        int year = -1;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing; a month of 13 moves into the next year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(strTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return year;
    }

    /**
     * 获取月份
     */
    public static int getMonth(String strTime){
        int month = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(strTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months run from 0 to 11, so a March input gives 2 here, which is returned
            // as 3.
            month = calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 获取日期
     */
    public static int getDay(String strTime){
        int day = -1;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(strTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }
    public static String getStringTime(Date date){
        // HH is the 24-hour clock; format receives the millisecond value from getTime().
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date.getTime());
    }
}
