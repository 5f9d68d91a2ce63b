package com.elsazo.mxbase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates: "yyyy-MM-dd" for a day, "yyyy-MM-dd HH:mm:ss" for a time.
 */
public final class DateHelper {

    /**
     * Now, the given number of days ago.
     */
    public static Date getDateBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * The day of the timestamp, as "yyyy-MM-dd".
     */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss" time, or 0 when it does not parse.
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
