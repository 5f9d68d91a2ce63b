/*
 * Binds each month's background view with the month's number as plain text, so month 3 shows "3",
 * without the zero padding the header uses.
 */
package com.elsazo.mxos.modules.calendar

import android.view.View
import com.elsazo.mxos.modules.calendar.model.CalendarMonth
import com.elsazo.mxos.modules.calendar.ui.MonthViewBinder

class MonthBackgroundBinder : MonthViewBinder<MonthBackgroundContainer> {
    override fun createHolder(view: View): MonthBackgroundContainer {
        return MonthBackgroundContainer(view)
    }

    override fun bindMonth(container: MonthBackgroundContainer, month: CalendarMonth) {
        val yearMonthText = month.month
        container.textView.text = yearMonthText.toString()
    }
}
