/*
 * Binds the order info row, group 1 and item type 1. Its layout holds two views, and the order
 * status decides which one is shown and given data while the other is hidden. Clicks on the shown
 * view reach the adapter through dispatchEvent, together with the item and the row position.
 */
package com.elsazo.mxos.modules.order.info.delegate

import android.view.View
import com.elsazo.mxos.R
import com.elsazo.mxos.modules.order.info.model.OrderInfoItem
import com.elsazo.mxos.modules.order.info.widght.OrderDetailCreateView
import com.elsazo.mxos.modules.order.info.widght.OrderDetailInfoView
import com.elsazo.mxos.modules.order.info.widght.OrderDetailView
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder

class OrderDetailInfoDelegate: ItemDelegate() {
    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 1
    }

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 1
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_order_detail_info_wrapper
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem?, position: Int) {
        if (item is OrderInfoItem) {
            val createdView = viewHolder.findViewById<OrderDetailCreateView>(R.id.createdView)
            val detailView = viewHolder.findViewById<OrderDetailInfoView>(R.id.detailInfoView)

            val orderInfo = item.orderInfo
            // Status 100 or 200 shows createdView. Any other status shows detailView, and so does
            // a null orderInfo or a null status.
            if ((orderInfo?.orderStatus == 100) || (orderInfo?.orderStatus == 200)) {
                toggleViews(createdView, detailView, item, position)
            } else {
                toggleViews(detailView, createdView, item, position)
            }
        }
    }

    /**
     * Only the shown view gets data and a click listener, and only if it is an OrderDetailView.
     * The hidden view keeps whatever an earlier bind set on it.
     */
    private fun toggleViews(
        shownView: View,
        hiddenView: View,
        item: OrderInfoItem,
        position: Int
    ) {
        shownView.visibility = View.VISIBLE
        (shownView as? OrderDetailView)?.let { detailView ->
            detailView.setData(item)
            // The value the view reports is forwarded unchanged as the event id.
            detailView.onItemClickListener = {
                dispatchEvent(it, item, position, null)
            }
        }
        // INVISIBLE keeps the hidden view's space in the layout.
        hiddenView.visibility = View.INVISIBLE
    }
}
