/*
 * Parses time strings with a caller-supplied DateFormat and measures their difference in a unit
 * given as a millisecond count.
 */
package com.elsazo.mxos.base.util;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class TimeUtils {

    /**
     * The result is the first time minus the second, and integer division truncates toward zero.
     * Strings 90 minutes apart with targetUnit 3600000 give 1, or -1 if swapped; a targetUnit of 0
     * throws ArithmeticException.
     */
    public static long diffInUnits(String timeString1, String timeString2, @NonNull DateFormat format, int targetUnit) {
        final long time1 = parseTime(timeString1, format);
        final long time2 = parseTime(timeString2, format);
        return divide(time1 - time2, targetUnit);
    }

    private static long divide(long dividend, int divisor) {
        return dividend / divisor;
    }

    public static long parseTime(String timeString, @NonNull DateFormat format) {
        try {
            Date date = format.parse(timeString);
            return date.getTime();
        } catch (ParseException e) {
            // A time that does not match the format fails, rather than counting as a timestamp.
            throw new IllegalArgumentException(e);
        }

    }

    public static String formatTime(Date date, @NonNull DateFormat format) {
        return format.format(date);
    }
}
