package com.elsazo.mxos.modules.order.info.delegate

import com.elsazo.mxos.R
import common.base.adapter.ListItem
import common.base.adapter.ListItemDelegate
import common.base.adapter.ListItemHolder

/**
 * Shows a fixed layout for group 1, item type 0. bindView sets nothing, so the row carries no
 * data.
 */
class PlaceholderDelegate : ListItemDelegate() {

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 0
    }

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 1
    }

    override fun getLayoutId(): Int {
        return R.layout.delegate_order_detail_placeholder
    }

    override fun bindView(viewHolder: ListItemHolder, item: ListItem?, position: Int) {
    }
}
