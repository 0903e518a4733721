/*
 * Static helpers for times in milliseconds: constants for common spans, a relative label for a
 * past timestamp, parsing and reformatting of local date strings, and an hours:minutes:seconds
 * duration. getDateStr builds on getDate, so both fall back to the current time when the input
 * cannot be parsed.
 */
package com.priretix.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static final long WEEK = 604800000;
    public static final long DAY = 86400000;
    public static final long HOUR=3600000;
    public static final long MINUTE=60000;
    public static final long SECOND=1000;

    /**
     * Days take precedence over hours: a delta of 90,000,000 ms exceeds DAY and gives 1天前, while
     * 12,000,000 ms gives 3小时前. Anything within an hour, and any start time in the future, leaves
     * value at 0 and yields 刚刚.
     */
    public static String getRelativeTimeSpanString(final long startTime){
        String  retStr = "";
        long delta = System.currentTimeMillis()-startTime;
        String unit = "";
        long value = 0;
        if (delta>DAY){
            value = delta/DAY;
            unit = "天";
        }else if (delta>HOUR){
            value = delta/HOUR;
            unit = "小时";
        }

        if (value==0){
            retStr = "刚刚";
        }else if (delta>0){
            retStr=value+unit+"前";
        }else {
            retStr = Math.abs(value)+unit+"后";
        }
        return  retStr;
    }


    static final String template="yyyy-MM-dd'T'HH:mm:ss";

    public static Date getDate(String dateStr) {

        // A new formatter is made on each call and parses in the default time zone; on failure the
        // current time is returned instead of null.
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        format.applyPattern(template);
        Date date;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    public static String getDateStr(String dateStr) {

        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
        format.applyPattern("yyyy-MM-dd HH:mm:ss");
        return format.format(getDate(dateStr));
    }

    public static String getTime(long duringTime){
        String timeStr="00:00:00";
        if (duringTime>0) {

            // For 3,725,000 ms, hour is 1 and the remainder is 125,000, giving 2 minutes and 5
            // seconds, so the result is 01:02:05. Hours are not wrapped at 24.
            long millisecond = duringTime%HOUR;
            long hour = duringTime / HOUR;
            long min = millisecond / MINUTE;
            long second = millisecond%MINUTE/SECOND;
            timeStr = String.format("%02d:%02d:%02d",hour, min, second);
        }

        return timeStr;
    }

}
