/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings, epoch-millisecond timestamps and shorter display
 * forms, using three shared formatters in the default time zone. Parse and format failures are
 * caught, so callers get an empty string or false rather than an exception.
 */
package com.elsazo.mxos.base.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    private final static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd");
    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");

    public static String formatTimestamp(long timestamp) {
        try {
            Date date = new Date(timestamp);
            return DATE_TIME_FORMAT.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops year and time of day, giving a zero-padded "MM-dd" string; input not matching the full
     * pattern gives an empty string.
     */
    public static String toMonthDay(String dateTime) {
        String s = "";
        try {
            Date date = DATE_TIME_FORMAT.parse(dateTime);
            s = DATE_FORMAT.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Two null or empty inputs count as the same day, while one empty input does not. Otherwise
     * both are parsed and compared by calendar year and day of year, so different times on one day
     * match.
     */
    public static boolean isSameDay(String dateTime1, String dateTime2) {
        if (dateTime1 == null || dateTime1.isEmpty()) {
            return dateTime2 == null || dateTime2.isEmpty();
        }

        if (dateTime2 == null || dateTime2.isEmpty()) {
            return false;
        }

        try {
            Date date1 = DATE_TIME_FORMAT.parse(dateTime1);
            Date date2 = DATE_TIME_FORMAT.parse(dateTime2);
            //获得Calendar对象
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Like toMonthDay, but keeps the 24-hour "HH:mm" part.
     */
    public static String toHourMinute(String dateTime) {
        String s = "";
        try {
            Date date = DATE_TIME_FORMAT.parse(dateTime);
            s = TIME_FORMAT.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
