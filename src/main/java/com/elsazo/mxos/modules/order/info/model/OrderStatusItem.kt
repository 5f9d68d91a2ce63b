package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem

/**
 * The status row at the top of a return order.
 */
class OrderStatusItem : ListItem {
    override fun getDataGroupType(): Int = 1

    override fun getDataItemType(): Int = 0
}
