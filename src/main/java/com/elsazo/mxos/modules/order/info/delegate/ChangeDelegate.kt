/*
 * Binds a TitleItem row of group type 1 and item type 2 to the order-info change layout. It shows
 * the title and makes the change area clickable only when the subtitle has text. A click
 * dispatches an event carrying the item and its index.
 */
package com.elsazo.mxos.modules.order.info.delegate

import android.view.View
import android.widget.TextView
import com.elsazo.mxos.R
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder
import com.elsazo.mxos.base.view.setTextOrEmpty
import com.elsazo.mxos.modules.order.info.model.TitleItem

class ChangeDelegate : ItemDelegate() {
    override fun isForGroupType(data: ListItem?, dataIndex: Int): Boolean {
        return data?.dataGroupType == 1
    }

    override fun isForItemType(data: ListItem?, dataIndex: Int): Boolean {
        return data?.dataItemType == 2
    }

    override fun onBindViewHolder(holder: ListItemHolder, data: ListItem?, dataIndex: Int) {
        if (data is TitleItem) {
            holder.findViewById<TextView>(R.id.title).setTextOrEmpty(data.title)
            holder.findViewById<View>(R.id.changeLayout).apply {
                val changeText = data.subtitle
                // An empty or null subtitle hides the change area with INVISIBLE, which keeps its
                // space in the layout, unlike GONE.
                if (changeText.isNullOrEmpty()) {
                    visibility = View.INVISIBLE
                } else {
                    holder.findViewById<TextView>(R.id.changeText).let {
                        it.text = changeText
                        // Inside let, visibility and setOnClickListener still act on the
                        // changeLayout view from apply, not on the TextView.
                        visibility = View.VISIBLE
                        setOnClickListener {
                            // A null type is sent as -1, so listeners must treat -1 as a row with
                            // no type.
                            dispatchEvent(data.type
                                ?: -1, data, dataIndex, null)
                        }
                    }
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_order_info_change
    }
}
