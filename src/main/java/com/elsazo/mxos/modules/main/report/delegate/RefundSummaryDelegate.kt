/*
 * Fills the shared statistic layout with refund figures for a SalesStatisticItem with group type 2
 * and item type 4. Three labels come from string resources and three values from the item's
 * preformatted statistic.
 */
package com.elsazo.mxos.modules.main.report.delegate

import android.widget.TextView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.main.fragment.data.model.SalesStatisticItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class RefundSummaryDelegate : ItemDelegate() {
    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 4
    }

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun getLayoutId(): Int {
        return R.layout.item_report_statistic
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, i: Int) {
        if (iItem is SalesStatisticItem) {
            // SummaryDelegate uses the same layout, so each label is set from resources on every
            // bind. Here all three label-value pairs are used, and the title pair carries the
            // refunded goods count.
            viewHolder.findViewById<TextView>(R.id.tv_amount)?.text = ResUtil.getString(R.string.refund_amount)
            viewHolder.findViewById<TextView>(R.id.tv_amount_num)?.text = iItem.statistic?.sumRefundPriceDisplay
            viewHolder.findViewById<TextView>(R.id.tv_order)?.text = ResUtil.getString(R.string.refund_pave_number)
            viewHolder.findViewById<TextView>(R.id.tv_order_num)?.text = iItem.statistic?.refundNumberDisplay
            viewHolder.findViewById<TextView>(R.id.tv_amount_title)?.text = ResUtil.getString(R.string.refund_goods)
            viewHolder.findViewById<TextView>(R.id.tv_order_title)?.text = iItem.statistic?.refundProductNumberDisplay
        }
    }
}
