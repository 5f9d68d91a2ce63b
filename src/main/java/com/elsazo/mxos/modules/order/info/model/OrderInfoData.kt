/*
 * Wraps an order's detail data. The orderId and orderStatus getters fall back to that detail
 * whenever their own field is null.
 */
package com.elsazo.mxos.modules.order.info.model

import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import java.io.Serializable

class OrderInfoData : Serializable {
    var orderDetailData: OrderDetailData? = null

    var orderId: String? = null
        get() = field ?: orderDetailData?.orderId

    /**
     * A status in the detail data is converted with toInt, and an explicitly set value always
     * takes precedence.
     */
    var orderStatus: Int? = null
        get() = field ?: orderDetailData?.status?.toInt()
}
