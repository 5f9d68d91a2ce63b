/*
 * Binds each month header as the year, a dot, and the month padded to two digits.
 */
package com.elsazo.mxos.modules.calendar

import android.view.View
import com.elsazo.mxos.modules.calendar.model.CalendarMonth
import com.elsazo.mxos.modules.calendar.ui.MonthViewBinder

class MonthHeaderBinder : MonthViewBinder<MonthHeaderContainer> {
    override fun createHolder(view: View): MonthHeaderContainer {
        return MonthHeaderContainer(view)
    }

    override fun bindMonth(container: MonthHeaderContainer, month: CalendarMonth) {
        // Months up to 9 get a leading zero: month 3 gives ".03" and month 12 gives ".12".
        val yearMonthText = "${month.year}.${
            if (month.month > 9) month.month.toString() else "0${month.month}"
        }"
        container.textView.text = yearMonthText
    }
}
