/*
 * Draws one selectable row for a list adapter. It claims items by group type 7 and item type 30,
 * shows the item's value as text and a checked or unchecked icon from selected. A tap is forwarded
 * as event type 1 with the item and its position through dispatchEvent. Nothing here changes
 * selected, so a new icon appears only after the receiver updates the item and the row is bound
 * again.
 */
package com.elsazo.mxos.modules.order.reason.render

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.reason.model.SingleSelectItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class ReasonSelectDelegate: ItemDelegate() {

    /**
     * Matching uses the type codes, not the class, so any ListItem reporting these codes is
     * claimed; onBindViewHolder then binds only SingleSelectItem.
     */
    override fun isForGroupType(listItem: ListItem?, i: Int): Boolean =
        listItem != null && listItem.dataGroupType == 7

    override fun isForItemType(listItem: ListItem?, i: Int): Boolean =
        listItem != null && listItem.dataItemType == 30

    override fun getLayoutId(): Int =
        R.layout.order_aftersale_item_reason_select

    override fun onBindViewHolder(holder: ListItemHolder, listItem: ListItem?, i: Int) {
        // A new ReasonViewHolder wraps the same itemView on every bind, so the three findViewById
        // lookups repeat each time.
        val reasonHolder = ReasonViewHolder(holder.itemView)
        // For any other item type the row keeps whatever text, icon and click listener it had
        // before.
        if (listItem is SingleSelectItem) {
            val reason = listItem.value
            reasonHolder.contentText.text = if (reason.isNullOrEmpty()) "" else reason
            if (listItem.selected == true) {
                reasonHolder.selectImage.setImageResource(R.mipmap.order_aftersale_checked)
            } else {
                reasonHolder.selectImage.setImageResource(R.mipmap.order_aftersale_check)
            }
            // event type 1: the reason row was tapped
            reasonHolder.rootLayout.setOnClickListener {
                // The listener captures listItem and i from this bind, so the event reports the
                // position the row had when it was last bound.
                dispatchEvent(1, listItem, i, null)
            }
        }
    }

    class ReasonViewHolder: RecyclerView.ViewHolder {

        /**
         * These ids must exist in order_aftersale_item_reason_select, or findViewById returns null
         * and construction fails.
         */
        val rootLayout: View = itemView.findViewById(R.id.layout)
        val selectImage: ImageView = itemView.findViewById(R.id.selectView)
        val contentText: TextView = itemView.findViewById(R.id.contentView)

        constructor(itemView: View) : super(itemView)
    }
}
