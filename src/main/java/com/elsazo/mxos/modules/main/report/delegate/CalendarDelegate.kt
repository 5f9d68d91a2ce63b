/*
 * Binds the date row of the report list for items with group type 2 and item type 1. It shows a
 * CalendarItem's single date or date range in one text view and reports taps on that view.
 */
package com.elsazo.mxos.modules.main.report.delegate

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.elsazo.mxbase.BaseClickListener
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.data.model.CalendarItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class CalendarDelegate : ItemDelegate() {

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 1
    }

    override fun getLayoutId(): Int {
        return R.layout.report_item_layout_calendar_picker
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, position: Int) {
        if (iItem is CalendarItem) {
            val result = viewHolder.findViewById<TextView>(R.id.tv_result)

            result.text = iItem.startDate
            // a range is shown only when the end date is set and differs from the start date
            if (iItem.endDate?.isNotEmpty() == true && iItem.startDate != iItem.endDate) {
                // The start and end dates are joined by an em dash with a space on each side.
                result.text = "${iItem.startDate} \u2014 ${iItem.endDate}"
            } else {
                result.text = iItem.startDate
            }
            // Tapping the date text dispatches event 0 with this item and its position, so whoever
            // handles the event chooses the new dates. The listener is replaced on every bind, so
            // a recycled row always reports its current item.
            result.setOnClickListener(object : BaseClickListener() {
                override fun onViewClick(view: View?) {
                    dispatchEvent(0, iItem, position, null)
                }

            })
        }
    }
}
