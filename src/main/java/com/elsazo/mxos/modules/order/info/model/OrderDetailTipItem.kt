/*
 * Holds a single tip string as a list row of item type 7 in group 1.
 */
package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem
import java.io.Serializable

class OrderDetailTipItem : ListItem, Serializable {

    var tip: String = ""

    override fun getDataItemType(): Int =
        7

    override fun getDataGroupType(): Int =
        1
}
