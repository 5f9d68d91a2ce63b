/*
 * Binds tip rows, which are item type 22 in group type 5, by copying OrderTipItem.tip into the
 * layout's tipView.
 */
package com.elsazo.mxos.modules.order.list.render

import android.widget.TextView
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.list.model.OrderTipItem

class OrderTipDelegate : ItemDelegate() {

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item != null && item.getDataItemType() == 22
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item != null && item.getDataGroupType() == 5
    }

    override fun onBindViewHolder(holder: ListItemHolder?, item: ListItem?, position: Int) {
        // Any other item type or a null holder is skipped, so the view keeps its old text.
        if (item !is OrderTipItem || holder == null) {
            return
        }
        // The tip is assigned directly rather than through setTextOrEmpty as in the detail
        // delegate.
        holder.findViewById<TextView>(R.id.tipView).text = item.tip
    }

    override fun getLayoutId(): Int {
        return R.layout.order_item_tip
    }
}
