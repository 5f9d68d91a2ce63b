/*
 * Binds the select-all row of the shop list. The item's selected flag decides whether the check
 * mark shows, and a tap is passed on through dispatchEvent rather than handled here.
 */
package com.elsazo.mxos.modules.shop.adapter

import android.view.View
import android.widget.ImageView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.shop.model.ShopAllItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

/**
 * Binds the "select all shops" row and its check mark.
 */
class ShopAllItemDelegate : ItemDelegate() {
    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 6
    }

    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 4
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem, position: Int) {
        (item as? ShopAllItem)?.run {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row does not shift
            // when selection changes.
            viewHolder.findViewById<ImageView>(R.id.checkView).visibility =
                if (!selected) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

            // The tap only reports event 0 with the item and position, and selected is not changed
            // here, so the mark updates only after the item is rebound.
            viewHolder.itemView.setOnClickListener { this@ShopAllItemDelegate.dispatchEvent(0, item, position, null) }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_select_shop_all
    }
}
