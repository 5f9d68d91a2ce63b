/*
 * Stand-in for Android-PickerView (no registry serves it): the same builders and views, built on
 * Android's own NumberPicker and DatePicker in a dialog.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
