/*
 * Fills a selectable shop row from a ShopItem's shop with its trimmed code, its trimmed name
 * (hidden when missing) and a check mark driven by isSelect. Clicks are forwarded as event 0.
 * Items that are not a ShopItem are skipped, so a recycled view keeps its earlier contents.
 */
package com.elsazo.mxos.modules.shop.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.shop.model.ShopItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

/**
 * Binds a selectable [ShopItem] row: code, name and check mark.
 */
class ShopInfoItemDelegate : ItemDelegate() {
    override fun getLayoutId(): Int {
        return R.layout.item_select_shop
    }

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 6
    }

    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 1
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem, position: Int) {
        (item as? ShopItem)?.run {
            // A null shop or a null or empty code gives ""; otherwise outer spaces are trimmed, so
            // " S01 " shows as "S01".
            viewHolder.findViewById<TextView>(R.id.shopCodeView).text =
                if (this.shop?.shopCode.isNullOrEmpty()) "" else this.shop?.shopCode?.trim()



            // GONE removes the name view from the layout. A whitespace-only name is not empty, so
            // it stays VISIBLE with blank text after trimming.
            if (this.shop?.shopName.isNullOrEmpty()) {
                viewHolder.findViewById<TextView>(R.id.shopNameView).visibility = View.GONE
            } else {
                viewHolder.findViewById<TextView>(R.id.shopNameView).visibility = View.VISIBLE
                viewHolder.findViewById<TextView>(R.id.shopNameView).text =
                    this.shop?.shopName?.trim()
            }

            // INVISIBLE keeps the mark's space. The click below does not change isSelect, so the
            // mark changes only on a later bind.
            viewHolder.findViewById<ImageView>(R.id.checkView).visibility =
                if (!isSelect) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

            viewHolder.itemView.setOnClickListener { this@ShopInfoItemDelegate.dispatchEvent(0, item, position, null) }

        }
    }
}
