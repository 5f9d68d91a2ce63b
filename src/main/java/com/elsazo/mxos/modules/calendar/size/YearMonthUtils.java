/*
 * Converts a LocalDate to the YearMonth it falls in, dropping the day.
 */
package com.elsazo.mxos.modules.calendar.size;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

public final class YearMonthUtils {

    public static YearMonth toYearMonth(LocalDate date) {
        return YearMonth.of(date.getYear(), date.getMonth());
    }
}
