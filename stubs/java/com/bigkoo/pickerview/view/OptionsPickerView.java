/*
 * Stand-in for Android-PickerView (no registry serves it): the same builders and views, built on
 * Android's own NumberPicker and DatePicker in a dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of options in a dialog; confirming hands the chosen index to the listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final List<T> options = new ArrayList<>();
    private int selected;
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setSelectOptions(int option) {
        selected = option;
    }

    public void setPicker(List<T> options) {
        this.options.clear();
        this.options.addAll(options);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        NumberPicker picker = new NumberPicker(builder.context);
        String[] labels = new String[Math.max(1, options.size())];
        for (int i = 0; i < options.size(); i++) labels[i] = String.valueOf(options.get(i));
        if (options.isEmpty()) labels[0] = "";
        picker.setDisplayedValues(labels);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setValue(Math.min(Math.max(selected, 0), labels.length - 1));
        picker.setWrapSelectorWheel(false);
        dialog = new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (DialogInterface d, int which) -> {
                    if (!options.isEmpty()) builder.listener.onOptionsSelect(picker.getValue(), 0, 0, picker);
                })
                .create();
        // Only the cancel and submit colors reach the dialog here. titleBgColor and
        // itemVisibleCount go unused, while Android-PickerView colors its title bar and sizes its
        // wheel with them.
        dialog.setOnShowListener(d -> {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        });
        dialog.show();
    }
}
