/*
 * Scrolls the activity's calendar to a given date as a day of its own month. The view is looked up
 * only when the runnable runs.
 */
package com.elsazo.mxos.modules.calendar

import com.elsazo.mxos.R
import com.elsazo.mxos.modules.calendar.model.DayOwner
import org.threeten.bp.LocalDate

internal class ScrollToStartRunnable(private val date: LocalDate, private val activity: CalendarActivity) : Runnable {
    override fun run() {
        val calendarView = activity.findViewById<CalendarView>(R.id.calendarView)
        calendarView.scrollToDate(date, DayOwner.THIS_MONTH)
    }
}
