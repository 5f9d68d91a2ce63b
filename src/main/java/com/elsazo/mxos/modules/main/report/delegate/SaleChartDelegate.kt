/*
 * Binds the sales trend chart row, with group type 2 and item type 6, by handing a SaleTrendItem's
 * trend data to the SaleLineChart in the layout.
 */
package com.elsazo.mxos.modules.main.report.delegate

import com.elsazo.mxos.R
import com.elsazo.mxos.base.widget.chart.Line.SaleLineChart
import com.elsazo.mxos.modules.main.fragment.data.model.SaleTrendItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class SaleChartDelegate : ItemDelegate() {
    override fun isForItemType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataItemType == 6
    }

    override fun isForGroupType(iItem: ListItem, position: Int): Boolean {
        return iItem.dataGroupType == 2
    }

    override fun getLayoutId(): Int {
        return R.layout.report_item_sale_trend
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem, position: Int) {
        if (item is SaleTrendItem) {
            // The argument is null when the item carries no trend, and what the chart shows then
            // is decided by setSaleData.
            viewHolder.findViewById<SaleLineChart>(R.id.chart).setSaleData(item.saleTrend?.saleTrendData)
        }
    }
}
