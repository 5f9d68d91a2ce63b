/*
 * Stand-in for Android-PickerView (no registry serves it): the same builders and views, built on
 * Android's own NumberPicker and DatePicker in a dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * A day picker in a dialog, within the builder's range; confirming hands the day to the listener.
 */
public class TimePickerView {
    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final FrameLayout container;
    private final DatePicker picker;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        picker = new DatePicker(builder.context);
        if (builder.startDate != null) picker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) picker.setMaxDate(builder.endDate.getTimeInMillis());
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.addView(button(builder.cancelText, builder.cancelColor, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(builder.submitText, builder.submitColor, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        content.addView(picker);
        container = new FrameLayout(builder.context);
        container.addView(content);
        dialog = builder.dialog ? new Dialog(builder.context) : null;
        if (dialog != null) dialog.setContentView(container);
    }

    private Button button(String text, int color, boolean submit) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (submit) {
                Calendar day = Calendar.getInstance();
                // Hour, minute and second are always zero here, because the stub offers only a
                // date picker; the library's own picker has wheels for the time of day as well,
                // shown when the builder asks for them.
                day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
                builder.listener.onTimeSelect(day.getTime(), picker);
            }
            if (dialog != null) dialog.dismiss();
        });
        return button;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        Calendar date = builder.date;
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (dialog != null) dialog.show();
    }
}
