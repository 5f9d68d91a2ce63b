/*
 * Renders the order row of the purchase list and turns a tap on its confirm button into navigation
 * to the order info screen. The adapter picks this delegate for items whose item type is 2 and
 * whose group type is 3. Each bind looks the button up again and attaches one shared click
 * listener that holds no state.
 */
package com.elsazo.mxos.modules.main.fragment.purchase.delegate

import android.view.View
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.info.model.OrderInfoData

class OrderItemDelegate : ItemDelegate() {

    override fun isForItemType(iItem: ListItem, i: Int): Boolean {
        return iItem.dataItemType == 2
    }

    override fun isForGroupType(iItem: ListItem, i: Int): Boolean {
        return iItem.dataGroupType == 3
    }

    override fun getLayoutId(): Int {
        return 2131361882
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, iItem: ListItem, i: Int) {
        val holder = OrderItemHolder(viewHolder.itemView)
        // When the row layout has no such button, actionView is null and the row gets no click
        // handler.
        holder.actionView?.setOnClickListener(OrderItemClickListener)
    }

    class OrderItemHolder(itemView: View) {
        val actionView: View?

        init {
            actionView = itemView.findViewById(R.id.mxos_order_info_item_purchase_confirm_btn)
        }
    }

    object OrderItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ARouter.getInstance()
                    .build("/order/info")
                    .withSerializable("order_data", OrderInfoData().apply {
                        orderStatus = 100
                        orderId = ""
                    })
                    .navigation()
        }
    }
}
