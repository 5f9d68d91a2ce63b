/*
 * Serializable form pairing one order id with its payment image list.
 */
package com.elsazo.mxos.modules.order.info.model.net

import java.io.Serializable

class OrderReportPayForm :Serializable {
	var orderId: String = ""
	var payImageList: MutableList<String> = ArrayList()
}
