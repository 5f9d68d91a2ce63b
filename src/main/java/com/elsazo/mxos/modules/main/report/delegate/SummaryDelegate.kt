/*
 * Fills the shared statistic layout with turnover and order quantity for a StatisticItem with
 * group type 2 and item type 3. It uses labels from resources and preformatted values from the
 * statistic.
 */
package com.elsazo.mxos.modules.main.report.delegate

import android.view.View
import android.widget.TextView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.data.model.StatisticItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class SummaryDelegate : ItemDelegate() {
    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 3
    }

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun getLayoutId(): Int {
        return R.layout.item_report_statistic
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, i: Int) {
        if (iItem is StatisticItem) {
            viewHolder.findViewById<TextView>(R.id.tv_amount)?.text = ResUtil.getString(R.string.turnover)
            viewHolder.findViewById<TextView>(R.id.tv_amount_num)?.text = iItem.statistic?.sumDiscountPriceDisplay
            viewHolder.findViewById<TextView>(R.id.tv_order)?.text = ResUtil.getString(R.string.order_quantity)
            viewHolder.findViewById<TextView>(R.id.tv_order_num)?.text = iItem.statistic?.discountNumberDisplay
            // Only two of the three label-value pairs apply here, so the title views that
            // RefundSummaryDelegate fills in the same layout are hidden. With a null statistic
            // both values become null.
            viewHolder.findViewById<TextView>(R.id.tv_amount_title)?.visibility = View.GONE
            viewHolder.findViewById<TextView>(R.id.tv_order_title)?.visibility = View.GONE

        }

    }
}
