/*
 * Shows a vertical list of months. setup builds, for each month in the range, a grid of weeks
 * whose cells carry a date and whether it belongs to that month, the one before or the one after.
 * The adapter renders each month as a header and six week rows, stacked over an optional
 * background, using layouts read from the view's attributes. The binders create holders for the
 * inflated views and fill them. Holders are created only when a row view is built, while refresh
 * only rebinds.
 */
package com.elsazo.mxos.modules.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxos.R;
import com.elsazo.mxos.modules.calendar.model.CalendarDay;
import com.elsazo.mxos.modules.calendar.model.CalendarMonth;
import com.elsazo.mxos.modules.calendar.model.DayOwner;
import com.elsazo.mxos.modules.calendar.model.InDateStyle;
import com.elsazo.mxos.modules.calendar.model.IntMath;
import com.elsazo.mxos.modules.calendar.size.Size;
import com.elsazo.mxos.modules.calendar.size.YearMonthUtils;
import com.elsazo.mxos.modules.calendar.ui.DayViewBinder;
import com.elsazo.mxos.modules.calendar.ui.MonthViewBinder;
import com.elsazo.mxos.modules.calendar.ui.ViewConfig;
import com.elsazo.mxos.modules.calendar.ui.ViewContainer;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

import java.util.ArrayList;
import java.util.List;

/**
 * Months one under another, each a header and weeks of day cells over a background. The layouts
 * of the day cell, the month header and the month background come from the view's attributes;
 * binders fill them.
 */
public class CalendarView extends RecyclerView {

    /**
     * The most rows a month can need: 6 leading days and 31 days make 37 cells, which take 6 rows
     * of 7.
     */
    private static final int MAX_WEEKS = 6;

    private final ViewConfig viewConfig;
    /**
     * Fixed at ALL_MONTHS, so every month shows its leading days from the previous month.
     */
    private final InDateStyle inDateStyle = InDateStyle.ALL_MONTHS;
    private final List<CalendarMonth> months = new ArrayList<>();
    private DayViewBinder<ViewContainer> dayBinder;
    private MonthViewBinder<ViewContainer> monthHeaderBinder;
    private MonthViewBinder<ViewContainer> monthBackgroundBinder;
    /**
     * Null lets cells wrap their content height; the width always comes from equal weights.
     */
    private Size daySize;

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // A missing attribute reads as 0; a 0 header or background layout makes the adapter skip
        // that part.
        viewConfig = new ViewConfig(a.getResourceId(R.styleable.CalendarView_dayViewResource, 0),
                a.getResourceId(R.styleable.CalendarView_monthHeaderResource, 0), 0,
                a.getResourceId(R.styleable.CalendarView_monthBackgroundResource, 0));
        a.recycle();
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        setAdapter(new MonthAdapter());
    }

    public static Size squareDaySize(int size) {
        return new Size(size, size);
    }

    public Size getDaySize() {
        return daySize;
    }

    public void setDaySize(Size daySize) {
        this.daySize = daySize;
        refresh();
    }

    /**
     * Shows the months from startMonth to endMonth, weeks starting on firstDayOfWeek.
     */
    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        months.clear();
        // endMonth is included; if start is after end, the list stays empty.
        for (YearMonth month = startMonth; !month.isAfter(endMonth); month = month.plusMonths(1)) {
            // Only the first month is flagged, which matters only under the FIRST_MONTH style.
            months.add(buildMonth(month, firstDayOfWeek, month.equals(startMonth)));
        }
        refresh();
    }

    private CalendarMonth buildMonth(YearMonth month, DayOfWeek firstDayOfWeek, boolean first) {
        // Counts the days before the 1st in the first week, with ISO values from Monday 1 to
        // Sunday 7. Example: a month that starts on a Wednesday (3), with weeks from Sunday (7),
        // gives (3 - 7 + 7) % 7 = 3 leading days.
        int inDays = (month.atDay(1).getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        boolean showInDates = inDateStyle == InDateStyle.ALL_MONTHS || (inDateStyle == InDateStyle.FIRST_MONTH && first);
        // Example: 3 leading days and 30 days make 33 cells, which take 5 rows of 7.
        int weeks = IntMath.ceilDivide(inDays + month.lengthOfMonth(), 7);
        // Starts at the first cell, the week's first day on or before the 1st.
        LocalDate day = month.atDay(1).minusDays(inDays);
        List<List<CalendarDay>> weekDays = new ArrayList<>();
        for (int w = 0; w < weeks; w++) {
            List<CalendarDay> week = new ArrayList<>();
            // day carries over across weeks, so the last row ends with days of the next month.
            for (int d = 0; d < 7; d++, day = day.plusDays(1)) {
                YearMonth owner = YearMonthUtils.toYearMonth(day);
                DayOwner dayOwner = owner.isBefore(month) ? DayOwner.PREVIOUS_MONTH
                        : owner.isAfter(month) ? DayOwner.NEXT_MONTH : DayOwner.THIS_MONTH;
                // The adapter draws null cells invisible; next-month days are always kept.
                week.add(dayOwner == DayOwner.PREVIOUS_MONTH && !showInDates ? null : new CalendarDay(day, dayOwner));
            }
            weekDays.add(week);
        }
        return new CalendarMonth(month, weekDays);
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayViewBinder<?> binder) {
        // Unchecked: the binder is stored as taking any ViewContainer, and only ever receives what
        // its own createHolder made.
        dayBinder = (DayViewBinder<ViewContainer>) binder;
        refresh();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthViewBinder<?> binder) {
        monthHeaderBinder = (MonthViewBinder<ViewContainer>) binder;
        refresh();
    }

    @SuppressWarnings("unchecked")
    public void setMonthBackgroundBinder(MonthViewBinder<?> binder) {
        monthBackgroundBinder = (MonthViewBinder<ViewContainer>) binder;
        refresh();
    }

    /**
     * The first month on screen, or null when none is.
     */
    @Nullable
    public CalendarMonth getVisibleMonth() {
        // Assumes the LinearLayoutManager set in the constructor; NO_POSITION (-1) maps to null.
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        return position >= 0 && position < months.size() ? months.get(position) : null;
    }

    /**
     * Redraws the month of the day.
     */
    public void updateDay(CalendarDay day) {
        // Rebinds at most one row, the one whose month matches the date's; a neighbour row that
        // shows the date as a leading or trailing day is not redrawn, and a month outside the
        // range does nothing.
        int position = indexOf(YearMonthUtils.toYearMonth(day.getDate()));
        if (position >= 0) getAdapter().notifyItemChanged(position);
    }

    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Scrolls to the month the day is shown in as owner.
     */
    public void scrollToDate(LocalDate date, DayOwner owner) {
        YearMonth month = YearMonthUtils.toYearMonth(date);
        // The owner is relative to the grid the date appears in: a date shown as a previous-month
        // day sits in the following month's grid. Example: 31 March as PREVIOUS_MONTH scrolls to
        // April.
        if (owner == DayOwner.PREVIOUS_MONTH) month = month.plusMonths(1);
        if (owner == DayOwner.NEXT_MONTH) month = month.minusMonths(1);
        int position = indexOf(month);
        if (position >= 0) ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    private int indexOf(YearMonth month) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYearMonth().equals(month)) return i;
        }
        return -1;
    }

    /**
     * Holds the header, background and week views of one row; header and background are null when
     * their layout or binder was missing when the row was built.
     */
    private class MonthHolder extends ViewHolder {
        final ViewContainer header;
        final ViewContainer background;
        final LinearLayout weeks;

        MonthHolder(FrameLayout root, ViewContainer header, ViewContainer background, LinearLayout weeks) {
            super(root);
            this.header = header;
            this.background = background;
            this.weeks = weeks;
        }
    }

    private class MonthAdapter extends Adapter<MonthHolder> {

        @NonNull
        @Override
        public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ViewContainer background = null;
            // The background is added first, so it lies beneath the column drawn over it.
            if (viewConfig.getMonthBackgroundRes() != 0 && monthBackgroundBinder != null) {
                View view = inflater.inflate(viewConfig.getMonthBackgroundRes(), root, false);
                root.addView(view);
                background = monthBackgroundBinder.createHolder(view);
            }
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            root.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            ViewContainer header = null;
            if (viewConfig.getMonthHeaderRes() != 0 && monthHeaderBinder != null) {
                View view = inflater.inflate(viewConfig.getMonthHeaderRes(), column, false);
                column.addView(view);
                header = monthHeaderBinder.createHolder(view);
            }
            LinearLayout weeks = new LinearLayout(context);
            weeks.setOrientation(LinearLayout.VERTICAL);
            column.addView(weeks);
            // Always builds six week rows, enough for any month; binding hides the rows a month
            // does not use.
            for (int w = 0; w < MAX_WEEKS; w++) {
                LinearLayout week = new LinearLayout(context);
                for (int d = 0; d < 7; d++) {
                    View cell = inflater.inflate(viewConfig.getDayViewRes(), week, false);
                    // The day holder travels in the cell's tag; with no binder, the tag is null
                    // and the cell is never bound.
                    cell.setTag(dayBinder == null ? null : dayBinder.createHolder(cell));
                    // A weight of 1 with a width of 0 splits the row into seven equal columns.
                    week.addView(cell, new LinearLayout.LayoutParams(0, daySize == null
                            ? LayoutParams.WRAP_CONTENT : daySize.getHeight(), 1f));
                }
                weeks.addView(week);
            }
            return new MonthHolder(root, header, background, weeks);
        }

        @Override
        public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
            CalendarMonth month = months.get(position);
            // A null holder means the row was built without that layout or binder, so that part is
            // skipped.
            if (holder.header != null) monthHeaderBinder.bindMonth(holder.header, month);
            if (holder.background != null) monthBackgroundBinder.bindMonth(holder.background, month);
            List<List<CalendarDay>> weekDays = month.getWeekDays();
            for (int w = 0; w < MAX_WEEKS; w++) {
                ViewGroup week = (ViewGroup) holder.weeks.getChildAt(w);
                // Rows past the month's week count drop out of the layout. Example: a 5-week month
                // hides the row at index 5.
                week.setVisibility(w < weekDays.size() ? VISIBLE : GONE);
                if (w >= weekDays.size()) continue;
                for (int d = 0; d < 7; d++) {
                    View cell = week.getChildAt(d);
                    CalendarDay day = weekDays.get(w).get(d);
                    // Reapplies the current size, since a recycled cell may still hold an older
                    // height.
                    if (daySize != null) cell.getLayoutParams().height = daySize.getHeight();
                    // INVISIBLE keeps the empty cell's space, so later days stay in their columns.
                    cell.setVisibility(day == null ? INVISIBLE : VISIBLE);
                    // The instanceof check also skips cells whose tag is null.
                    if (day != null && cell.getTag() instanceof ViewContainer) {
                        dayBinder.bindDay((ViewContainer) cell.getTag(), day);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
