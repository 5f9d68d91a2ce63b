package com.elsazo.mxos.modules.order.info.delegate

import com.elsazo.mxos.R
import common.base.adapter.ListItem
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItemHolder

/**
 * Shows a fixed layout for group 1, item type 0. onBindViewHolder sets nothing, so the row carries
 * no data.
 */
class PlaceholderDelegate : ItemDelegate() {

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 0
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 1
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_order_detail_placeholder
    }

    override fun onBindViewHolder(viewHolder: ListItemHolder, item: ListItem?, position: Int) {
    }
}
