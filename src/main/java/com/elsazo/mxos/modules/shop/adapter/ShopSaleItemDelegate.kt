/*
 * Fills a shop sales row from a ShopSaleItem's shopData with its trimmed code and name, a
 * formatted sales amount and a check mark driven by selected. Clicks are forwarded as event 0. A
 * null shopData leaves all three texts empty.
 */
package com.elsazo.mxos.modules.shop.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.base.util.MoneyUtils
import com.elsazo.mxos.modules.shop.model.ShopSaleItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

/**
 * Binds a selectable [ShopSaleItem] row: code, name, sales amount and check mark.
 */
class ShopSaleItemDelegate : ItemDelegate() {
    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 6
    }

    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 5
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem, position: Int) {
        (item as? ShopSaleItem)?.run {
            viewHolder.findViewById<TextView>(R.id.shopCodeView).text =
                if (shopData?.shopCode.isNullOrEmpty()) "" else {
                    shopData?.shopCode?.trim()
                }
            // Unlike the ShopItem row, a missing name is shown as "" instead of hiding the view,
            // so the name column keeps its place.
            viewHolder.findViewById<TextView>(R.id.shopNameView).text =
                if (shopData?.shopName.isNullOrEmpty()) "" else {
                    shopData?.shopName?.trim()
                }
            // Only a null or empty saleAmt is skipped. Any other string, including whitespace, is
            // passed to MoneyUtils.centToYuanString unchanged.
            viewHolder.findViewById<TextView>(R.id.shopSaleView).text =
                if (shopData?.saleAmt.isNullOrEmpty()) {
                    ""
                } else {
                    MoneyUtils.centToYuanString(shopData?.saleAmt)
                }

            // INVISIBLE keeps the mark's space. selected is only read here, and the click below
            // does not change it.
            viewHolder.findViewById<ImageView>(R.id.checkView).visibility =
                if (!selected) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }


            viewHolder.itemView.setOnClickListener { this@ShopSaleItemDelegate.dispatchEvent(0, item, position, null) }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_select_shop_sale
    }
}
