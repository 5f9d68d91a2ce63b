/*
 * Service provider that opens the calendar screen through ARouter, passing the start, end and
 * optional today dates as serializable extras. Before navigating, it hands the caller's listener
 * to CalendarActivity so the screen can report the chosen range.
 */
package com.elsazo.mxos.modules.calendar;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxbase.helper.app.AppContextHolder;
import com.elsazo.service.ServiceProvider;

@ServiceProvider(serviceApi = CalendarService.class, servicePath = "com.elsazo.mxos.modules.calendar.CalendarServiceImpl")
public class CalendarServiceImpl implements CalendarService {

    @Override
    public void selectedDate(String startDate, String endDate, @NonNull DateSelectListener listener) {
        // A null todayDate means no today value is given to the screen.
        selectedDate(startDate, endDate, null, listener);
    }

    @Override
    public void selectedDate(String startDate, String endDate, String todayDate, @NonNull DateSelectListener listener) {
        // A listener can't be put in intent extras, so it goes through a static setter. It is set
        // before navigation so it is in place when the screen starts.
        CalendarActivity.Companion.setCallback(listener);
        ARouter.getInstance().build("/widget/calendar")
                .withSerializable("startDate", startDate)
                .withSerializable("endDate", endDate)
                .withSerializable("todayDate", todayDate)
                .navigation(AppContextHolder.getContext());
    }

    @Override
    public String serviceClassPath() {
        // Must match the servicePath given in the annotation above.
        return "com.elsazo.mxos.modules.calendar.CalendarServiceImpl";
    }

    @Override
    public int version() {
        // Version of this provider, fixed at 1.
        return 1;
    }
}
