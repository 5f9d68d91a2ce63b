/*
 * Binds the footer row of the order list, which is item type 21 in group type 5, by writing the
 * OrderFooterItem's tail text into the layout's tail view. The nested FooterTailHolder wraps the
 * row view and looks that view up.
 */
package com.elsazo.mxos.modules.order.list.render

import android.view.View
import android.widget.TextView
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.list.model.OrderFooterItem

class OrderFooterDelegate : ItemDelegate() {

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item != null && item.getDataItemType() == 21
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item != null && item.getDataGroupType() == 5
    }

    override fun onBindViewHolder(holder: ListItemHolder?, item: ListItem?, position: Int) {
        if (item !is OrderFooterItem || holder == null) {
            return
        }
        // A new FooterTailHolder is built on every bind, so the lookup is repeated each time; a
        // null itemView leaves the text unset.
        holder.itemView?.let {
            val tailHolder = FooterTailHolder(it)
            tailHolder.tailView.text = item.tail
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.order_item_footer
    }

    class FooterTailHolder(itemView: View) {
        val tailView: TextView = itemView.findViewById(R.id.tail)
    }
}
