package com.elsazo.mxos.modules.shop.adapter

import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.shop.model.CalendarItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

/**
 * Shows the date text of a [CalendarItem] row in the shop list.
 */
class CalendarItemDelegate : ItemDelegate() {
    /**
     * Item type 3 within group 6 selects this delegate. The other shop delegates in group 6 use
     * item types 1, 4 and 5, so the values must stay distinct.
     */
    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 3
    }

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 6
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem, position: Int) {
        (item as? CalendarItem)?.run {
            // Items that are not a CalendarItem are skipped, leaving the view's earlier text in
            // place.
            viewHolder.itemView.findViewById<TextView>(R.id.calendarView).text = getDateText()

        }
    }


    override fun getLayoutId(): Int {
        return R.layout.item_calendar
    }
}
