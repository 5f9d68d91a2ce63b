/*
 * Contract for asking the calendar module to let the user pick a date range; the range picked
 * comes back through a listener.
 */
package com.elsazo.mxos.modules.calendar;

import androidx.annotation.NonNull;

import com.elsazo.service.IService;

public interface CalendarService extends IService {

    /**
     * Gets the range the user chose.
     */
    interface DateSelectListener {
        void onDateSelected(String startDate, String endDate);
    }

    void selectedDate(String startDate, String endDate, @NonNull DateSelectListener listener);
    void selectedDate(String startDate, String endDate, String todayDate, @NonNull DateSelectListener listener);
}
