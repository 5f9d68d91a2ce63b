/*
 * Stand-in for the chart library that the app calls under its shortened names (no registry serves
 * it): keeps the data and settings it is given and draws them plainly.
 */
package c.a.a.a.h;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class i {

    /**
     * The number with the given digits after the point, grouped by thousands when asked.
     */
    public static String a(float number, int digits, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digits > 0) pattern.append('.');
        for (int k = 0; k < digits; k++) pattern.append('0');
        return new DecimalFormat(pattern.toString()).format(new BigDecimal(number).setScale(digits, RoundingMode.HALF_UP));
    }
}
