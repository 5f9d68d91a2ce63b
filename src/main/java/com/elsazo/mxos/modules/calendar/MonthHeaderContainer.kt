/*
 * Holds a month header view, with its text view found once at creation for binding.
 */
package com.elsazo.mxos.modules.calendar

import android.view.View
import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.calendar.ui.ViewContainer

class MonthHeaderContainer(view: View) : ViewContainer(view) {

    val textView = view.findViewById<TextView>(R.id.monthText)
}
