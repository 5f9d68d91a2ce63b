/*
 * Binds the detail row for a DetailStatisticItem with group type 2 and item type 5. It shows goods
 * sold and shop count, and turns taps on its two halves into events carrying the item and its
 * position.
 */
package com.elsazo.mxos.modules.main.report.delegate

import android.view.View
import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.data.model.DetailStatisticItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class GoodsCountDelegate : ItemDelegate() {

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 5
    }

    override fun getLayoutId(): Int {
        return R.layout.report_item_layout_detail
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, position: Int) {
        if (iItem is DetailStatisticItem) {
            // Both counts arrive as preformatted display strings from the item's statistic, so
            // this delegate does no number formatting. A null statistic leaves both texts null.
            viewHolder.findViewById<TextView>(R.id.goodsSaleView).apply {
                text = iItem.statistic?.goodsSaleNumberDisplay
            }
            viewHolder.findViewById<TextView>(R.id.shopCountView).apply {
                text = iItem.statistic?.shopNumberDisplay
            }
            // click 0 opens the goods detail, click 1 the shop detail
            viewHolder.findViewById<View>(R.id.ll_detail_goods)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dispatchEvent(0, iItem, position, null)

                    }
                })
            viewHolder.findViewById<View>(R.id.ll_detail_store)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dispatchEvent(1, iItem, position, null)

                    }
                })
        }

    }
}
