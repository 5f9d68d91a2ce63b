/*
 * Holds the values shown and edited in an order-info row of item type 1 in group 1. These are the
 * shop, the template, the reason, the order and a remark. It also carries an optional link to the
 * order's data.
 */
package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem

class OrderInfoItem : ListItem {

    var shopId: String = ""

    var shopCode: String = ""

    var templateName: String = ""

    var templateId: String = ""

    var reasonId: String = ""

    var reasonText: String = ""

    var orderId: String = ""

    var orderCode: String = ""

    var remark: String = ""

    /**
     * clearFields leaves this reference in place, so it can still point to the previous order
     * after a reset.
     */
    var orderInfo: OrderInfoData? = null

    override fun getDataItemType(): Int =
        1

    override fun getDataGroupType(): Int =
        1

    /**
     * Resets only these six fields; reasonId, reasonText, remark and orderInfo keep their
     * current values.
     */
    fun clearFields() {
        shopId = ""
        shopCode = ""
        templateName = ""
        templateId = ""
        orderId = ""
        orderCode = ""
    }
}
