/*
 * Serializable holder for one order's number, dates, status, amount, return details, remarks,
 * progress and a list of detail strings. Every field is mutable, nullable and starts as null.
 */
package com.elsazo.mxos.modules.order

import java.io.Serializable
import java.math.BigDecimal

class Order : Serializable {
    fun getOrderId():String {
        return ""
    }

    var orderNo:String? = null
    var orderDate:String? = null
    var receiveDate:String? = null
    var companyReceiveDate:String? = null
    var orderStatus:String? = null
    var amount:BigDecimal? = null
    var orderTip:String? = null
    var orderTemple:String? = null
    var orderDetailList:ArrayList<String>? = null
    var returnDate:String? = null
    var returnReason:String? = null
    var remarks:String? = null
    var count:Long? = null
    var progress:String? = null
}
