package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem
import java.math.BigDecimal

/**
 * The totals below a block of materials: the quantity with its title, the amount with its unit.
 */
class SummaryItem : ListItem {
    var title: String? = null
    var quantity: Long? = null
    var unit: String? = null
    var amount: BigDecimal? = null

    override fun getDataGroupType(): Int = 1

    override fun getDataItemType(): Int = 4
}
