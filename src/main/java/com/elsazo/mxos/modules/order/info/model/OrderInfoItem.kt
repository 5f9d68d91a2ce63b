package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem

class OrderInfoItem : ListItem {

    var orderNo: String = ""

    var orderTime: String = ""

    var payType: String = ""

    var remarkText: String = ""

    var deliveryTime: String = ""

    var amountText: String = ""

    var totalPrice: String = ""

    var discountText: String = ""

    var statusText: String = ""

    var orderInfo: OrderInfoData? = null

    override fun getDataItemType(): Int =
        1

    override fun getDataGroupType(): Int =
        1

    /**
     * Resets only these six fields; deliveryTime, amountText, statusText and orderInfo keep their
     * current values.
     */
    fun clearFields() {
        orderNo = ""
        orderTime = ""
        payType = ""
        remarkText = ""
        totalPrice = ""
        discountText = ""
    }
}
