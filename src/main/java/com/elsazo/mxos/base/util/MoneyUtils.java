/*
 * Converts fen or cent amounts to yuan with two decimals and formats numeric strings with
 * thousands separators, falling back to zero strings when input cannot be parsed.
 */
package com.elsazo.mxos.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.jetbrains.annotations.Nullable;

public class MoneyUtils {
    static final DecimalFormat INTEGER_FORMAT = new DecimalFormat("#,###");
    static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00");

    /**
     * Rounds half up at two places, so 12345 gives 123.45 and 0.5 gives 0.01.
     */
    public static BigDecimal fenToYuan(@Nullable BigDecimal fen) {
        return fen != null ? fen.divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP) : new BigDecimal("0.00");
    }

    /**
     * DecimalFormat's default half-even rounding drops the fraction, so "1234.5" gives "1,234";
     * null or non-numeric input gives "0".
     */
    public static String formatInteger(String s) {
        String s1 = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(s.trim());
            s1 = INTEGER_FORMAT.format(bigDecimal);
        } catch (Exception e) {
            s1 = "0";
            e.printStackTrace();
        }
        return s1;
    }

    public static String formatDecimal(String s) {
        String s1 = "";
        try {
            BigDecimal bigDecimal = new BigDecimal(s.trim());
            s1 = DECIMAL_FORMAT.format(bigDecimal);
        } catch (Exception e) {
            s1 = "0.00";
        }
        return s1;
    }

    /**
     * Accepts whatever Double.parseDouble accepts after trimming, including exponent forms such as
     * "1e3".
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Input is not trimmed, and non-numeric text throws NumberFormatException; "250" gives "2.50".
     */
    public static String centToYuanString(String centString) {
        if (centString == null || centString.isEmpty()) {
            return "0.00";
        }
        return new BigDecimal(centString).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP).toString();
    }
}
