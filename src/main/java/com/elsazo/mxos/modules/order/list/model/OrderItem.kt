/*
 * Wraps an OrderDetailData as a list row and derives the count, price, status colour and reason
 * from the order's numeric status string. Statuses group as 1–3 order, 4–8 and 13 pro-delivery,
 * and 9–12 return. Order rows use item type 20 in group 5.
 */
package com.elsazo.mxos.modules.order.list.model

import android.graphics.Color

import common.base.adapter.ListItem

import java.io.Serializable

class OrderItem : ListItem, Serializable {


    /**
     * While this is null, every derived value falls back to null, false or an empty string.
     */
    var orderDetail: OrderDetailData? = null

    /**
     * @return the order number and price that match the current status
     */
    fun getOrderValues(): Pair<String?, String?> {
        orderDetail?.apply {
            return when(status?.toInt() ?: 0) {
                in 9..12 -> {
                    Pair(backNum, backPrice)
                }
                in 1..3 -> {
                    Pair(orderNum, price)
                }
                in 4..8 -> {
                    Pair(proDeliveryNum, proDeliveryPrice)
                }
                13 -> {
                    Pair(proDeliveryNum, proDeliveryPrice)
                }
                else -> Pair(null, null)
            }
        }
        return Pair(null, null)
    }

    override fun getDataGroupType(): Int {
        return 5
    }

    override fun getDataItemType(): Int {
        return 20
    }

    fun isBack(): Boolean {
        // A null detail or status gives null, and null is not in the range, so the result is
        // false.
        return orderDetail?.status?.toInt() in (9..12)
    }

    fun isReject(): Boolean {
        return orderDetail?.status == "2" || orderDetail?.status == "10" || orderDetail?.status == "13"
    }

    fun isPass() = orderDetail?.status == "8"

    fun isCompleted() = orderDetail?.status == "12"

    fun getStatusColor(): Int {
        // The checks run in this order, so status "10" gets the reject colour even though isBack
        // is also true.
        return if (isReject()) {
            Color.parseColor("#E60012")
        } else if (isPass()) {
            Color.parseColor("#34C759")
        } else if (isCompleted()) {
            Color.parseColor("#9C9EA1")
        } else {
            Color.parseColor("#FF9500")
        }
    }

    fun rejectReason(): String? {
        // Takes the first non-empty value among buy reason, back-reject reason and finance-reject
        // reason. If none is set, including when orderDetail is null, it returns an empty string.
        return orderDetail?.takeIf { !it.buyReasonName.isNullOrEmpty() }?.buyReasonName
            ?: orderDetail?.takeIf { !it.backRejectReasonName.isNullOrEmpty() }?.backRejectReasonName
            ?: orderDetail?.takeIf { !it.financeRejectReasonName.isNullOrEmpty() }?.financeRejectReasonName
            ?: ""
    }
}
