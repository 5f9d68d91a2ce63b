/*
 * Binds SummaryItem rows of group 1 and item type 4 into label and value pairs for a count and an
 * amount. Each null field becomes an empty text.
 */
package com.elsazo.mxos.modules.order.info.delegate

import android.widget.TextView
import com.elsazo.mxos.R
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder
import com.elsazo.mxos.modules.order.info.model.SummaryItem
import java.math.RoundingMode

class CountAmountDelegate : ItemDelegate() {
    override fun isForItemType(data: ListItem?, dataIndex: Int): Boolean {
        return data?.dataItemType == 4
    }

    override fun isForGroupType(data: ListItem?, dataIndex: Int): Boolean {
        return data?.dataGroupType == 1
    }

    override fun onBindViewHolder(holder: ListItemHolder, data: ListItem?, dataIndex: Int) {
        if (data is SummaryItem) {
            // A non-empty title gets a fullwidth colon appended, and an empty title shows nothing
            // rather than a lone colon; the unit label below follows the same rule.
            holder.findViewById<TextView>(R.id.countLabelView).text = data.title.orEmpty().let {
                if (it.isNotEmpty()) {
                    it + "\uff1a"
                } else {
                    ""
                }}

            // toLong drops any fractional part, so a quantity of 3.9 shows as "3".
            holder.findViewById<TextView>(R.id.countView).text = data.quantity?.let {
                it.toLong().toString()
            }?: ""

            holder.findViewById<TextView>(R.id.amountLabelView).text = data.unit?.let {
                if (it.isNotEmpty()) {
                    it + "\uff1a"
                } else {
                    ""
                }
            } ?: ""

            // setScale(2, FLOOR) always shows two decimals and rounds toward negative infinity: 5
            // becomes "5.00", 12.349 becomes "12.34" and -1.005 becomes "-1.01".
            holder.findViewById<TextView>(R.id.amountView).text = data.amount?.let {
              //填满补零操作
               String.format(it.setScale(2, RoundingMode.FLOOR).toString())
            }?:""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_order_info_count_amount
    }
}
