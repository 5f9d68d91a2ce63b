package com.elsazo.mxos.modules.order.info.model

import core.ui.list.adapter.ListItem
import java.io.Serializable

/**
 * Item type 7 in group 1 is what TipDelegate matches on.
 */
class OrderDetailTipItem : ListItem, Serializable {

    var tip: String = ""

    override val dataItemType: Int
        get() = 7

    override val dataGroupType: Int
        get() = 1
}
