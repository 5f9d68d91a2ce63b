/*
 * Turns taps on one day cell into changes of the activity's startDate and endDate, then refreshes
 * the calendar and the confirm button.
 */
package com.elsazo.mxos.modules.calendar

import android.view.View
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.calendar.model.CalendarDay
import com.elsazo.mxos.modules.calendar.ui.ViewContainer

class DayViewContainer(private val activity: CalendarActivity, view: View) : ViewContainer(view) {
    /**
     * The day binder sets this before any tap can read it.
     */
    lateinit var day: CalendarDay

    init {
        view.setOnClickListener {
            val clickedDate = day.date
            val today = activity.today

            // Days after today ignore taps. With no start, a tap sets the start. With a start and
            // no end, a tap on or after the start sets the end. Any other tap starts a new range.
            if (clickedDate == today || clickedDate.isBefore(today)) {
                if (activity.startDate == null) {
                    activity.startDate = clickedDate

                } else {
                    if (clickedDate >= activity.startDate!! && activity.endDate == null) {
                        // select end day
                        if (clickedDate != activity.startDate) {
                            val startDateEp = activity.startDate!!.toEpochDay()
                            val endDateEp = clickedDate.toEpochDay()
                            // An end 30 or more days after the start is refused with a toast and
                            // nothing is refreshed: start epoch day 100 allows an end up to 129,
                            // while 130 is rejected.
                            if ((endDateEp-startDateEp)>=30) {
                                ToastUtil.show(ResUtil.getString(R.string.toast_calendar))
                                return@setOnClickListener
                            } else {
                                activity.endDate = clickedDate
                            }

                        }
                    } else {
                        activity.startDate = clickedDate
                        activity.endDate = null
                    }
                }

                activity.findViewById<CalendarView>(R.id.calendarView).refresh()
                activity.updateConfirmButton()
            }
        }
    }
}
