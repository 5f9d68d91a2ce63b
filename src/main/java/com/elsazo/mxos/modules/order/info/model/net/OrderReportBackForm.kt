/*
 * Serializable form collecting a back reason, remark, images and per-detail back counts for one
 * order.
 */
package com.elsazo.mxos.modules.order.info.model.net

import java.io.Serializable

class OrderReportBackForm :Serializable {
	var reasonId: String? = null
	var reasonName: String? = null
	var backRemark: String? = null
	var orderId: String? = null
	var backImageList: MutableList<String> = ArrayList()
	var orderReportBackDetailV2FormList: MutableList<BackDetailV2FormList> = ArrayList()

	class BackDetailV2FormList :Serializable{
		var orderDetailId: String? = null
		// Nullable Int, unlike buyNum, which is a String.
		var backNum: Int? = null

	}
}
