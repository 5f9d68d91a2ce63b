/*
 * Binds the business summary row of the report list. It takes items with group type 2 and item
 * type 2, and for a ShopStatisticItem it copies three preformatted display strings from the item's
 * statistic into the row's text views.
 */
package com.elsazo.mxos.modules.main.report.delegate

import android.widget.TextView
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.data.model.ShopStatisticItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class BusinessSummaryDelegate : ItemDelegate() {
    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 2
    }

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun getLayoutId(): Int {
        return R.layout.report_item_layout_business_summary
    }

    /**
     * An item of another class leaves the row as it was last bound. A null statistic sets each
     * text to null, and the safe call skips any view that is not found.
     */
    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem, position: Int) {
        if (item is ShopStatisticItem) {
            viewHolder.findViewById<TextView>(R.id.tv_business_amount)?.text = item.statistic?.sumBusinessPriceDisplay
            viewHolder.findViewById<TextView>(R.id.tv_order_num)?.text = item.statistic?.sumOrderNumberDisplay
            viewHolder.findViewById<TextView>(R.id.tv_order_title)?.text = item.statistic?.customerPriceDisplay
        }
    }
}
