/*
 * Renders a material row with a stepper GoodsNumberView bounded by inventory, for group type 4 and
 * item type 11. Binding fills name and unit, stock, multiple and price, then sets the stepper's
 * value, step and range. A fresh NumberListener writes stepper changes into the shared
 * MaterialData and dispatches event 2 on an increase and event 3 on a decrease or on reaching the
 * minimum. Reaching the maximum only shows the no-stock toast.
 */
package com.elsazo.mxos.modules.order.material.delegate

import android.widget.TextView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.material.model.MaterialItem
import com.elsazo.mxos.modules.order.model.MaterialData
import com.elsazo.mxos.modules.order.widght.GoodsNumberView
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

/**
 * Material detail item
 */
class MaterialItemDelegate : ItemDelegate() {

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 4
    }

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 11
    }

    override fun getLayoutId(): Int {
        return R.layout.order_material_detail
    }

    override fun onBindViewHolder(holder: ListItemHolder?, item: ListItem?, position: Int) {
        if (item !is MaterialItem || holder == null) {
            return
        }

        // An item without materialData returns early, leaving a recycled row's previous content.
        val data = item.materialData ?: return
        holder.findViewById<TextView>(R.id.nameView).text =
            "${data.materialName ?: ""}，${data.unit ?: ""}"
        // Null or non-positive inventory shows the no-stock note instead of a number; inventory 5
        // shows the stock label followed by 5.
        holder.findViewById<TextView>(R.id.inventory).text =
            if ((data.inventoryNum ?: 0) > 0) "${ResUtil.getString(R.string.material_stock)} ${data.inventoryNum}" else
                "${ResUtil.getString(R.string.material_stock)} ${ResUtil.getString(R.string.note_no_stock)}"
        holder.findViewById<TextView>(R.id.multiples).text =
            "${ResUtil.getString(R.string.goods_multiple)} ${data.multiple}"
        holder.findViewById<TextView>(R.id.priceView).text =
            (if (!data.price.isNullOrEmpty()) data.price else "")
        val numberView = holder.findViewById<GoodsNumberView>(R.id.numberView)
        // The step falls back to 0 when multiple is null.
        numberView.setValueAndStep(data.chooseNumber, data.multiple ?: 0)
        // Null or zero inventory makes both range arguments 0.
        numberView.setRange(data.inventoryNum ?: 0, 0)
        // The listener captures the bind-time position, so events carry that value even if the row
        // moves before the next bind.
        numberView.numberChangeListener = NumberListener(data, holder, this, item, position)
    }

    private class NumberListener(
        private val data: MaterialData,
        holder: ListItemHolder?,
        private val delegate: MaterialItemDelegate,
        private val item: ListItem?,
        private val position: Int
    ): GoodsNumberView.NumberChangeListener {
        override fun onIncreased(previous: Int, current: Int) {
            data.chooseNumber = current
            delegate.dispatchEvent(2, item, position, mapOf("from" to "goods_item"))
        }

        /**
         * Reaching the minimum stores the value and reports event 3, the same as a decrease.
         */
        override fun onMinReached(value: Int) {
            data.chooseNumber = value
            delegate.dispatchEvent(3, item, position, mapOf("from" to "goods_item"))
        }

        /**
         * Neither chooseNumber nor any event changes here; the user only sees the no-stock toast.
         */
        override fun onMaxReached(value: Int) {
            ToastUtil.show(ResUtil.getString(R.string.note_no_stock))
        }

        override fun onDecreased(previous: Int, current: Int) {
            data.chooseNumber = current
            delegate.dispatchEvent(3, item, position, mapOf("from" to "goods_item"))
        }
    }
}
