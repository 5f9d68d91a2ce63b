/*
 * Shows the tip text of an OrderDetailTipItem in a single TextView. Its group 1 and item type 7
 * match the types that OrderDetailTipItem reports.
 */
package com.elsazo.mxos.modules.order.info.delegate

import android.widget.TextView
import com.elsazo.mxos.R
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder
import com.elsazo.mxos.base.view.setTextOrEmpty
import com.elsazo.mxos.modules.order.info.model.OrderDetailTipItem

class TipDelegate : ItemDelegate() {
    override fun isForItemType(data: ListItem?, dataIndex: Int): Boolean {
        return data?.dataItemType == 7
    }

    override fun isForGroupType(data: ListItem?, dataIndex: Int): Boolean {
        return data?.dataGroupType == 1
    }

    override fun onBindViewHolder(holder: ListItemHolder, data: ListItem?, dataIndex: Int) {
        // Any other item type that reaches this delegate leaves the view as it was.
        if (data is OrderDetailTipItem) {
            holder.findViewById<TextView>(R.id.tipView).setTextOrEmpty(data.tip)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_order_info_tip
    }
}
