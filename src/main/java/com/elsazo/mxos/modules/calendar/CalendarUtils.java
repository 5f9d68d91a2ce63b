/*
 * Package-private helpers for the calendar: drawable copies and corner radii, the locale's week
 * order, and text colour from the theme.
 */
package com.elsazo.mxos.modules.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CalendarUtils {

    /**
     * A new copy of the drawable, so changing it changes no other user.
     */
    static Drawable getDrawable(Context context, @DrawableRes int id) {
        // A missing resource makes getDrawable return null, and this line then throws.
        return ContextCompat.getDrawable(context, id).mutate();
    }

    static void setCornerRadii(GradientDrawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // GradientDrawable takes an x and a y radius per corner, clockwise from the top left, so
        // each value appears twice.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
    }

    /**
     * The seven days of the week, from the locale's first day.
     */
    static List<DayOfWeek> getWeekDays() {
        // Example: a US locale starts on Sunday, a French one on Monday.
        DayOfWeek first = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        List<DayOfWeek> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // plus wraps around the week, so starting from Monday, i = 6 gives Sunday.
            days.add(first.plus(i));
        }
        return days;
    }

    /**
     * Colours the text with the theme's colour attribute.
     */
    static void applyThemeAttr(TextView view, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // An attribute that does not resolve leaves the current colour.
        if (view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            // A reference to a colour resource is resolved through the resources; otherwise data
            // holds the literal colour.
            view.setTextColor(value.resourceId != 0 ? ContextCompat.getColor(view.getContext(), value.resourceId) : value.data);
        }
    }
}
