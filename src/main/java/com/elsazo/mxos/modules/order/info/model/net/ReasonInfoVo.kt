/*
 * Serializable holder for one reason record; every field is a nullable String defaulting to null.
 */
package com.elsazo.mxos.modules.order.info.model.net

import java.io.Serializable

 class ReasonInfoVo :Serializable {
	//原因ID
	var reasonId: String? = null
	//原因名称
	var reasonName: String? = null
	//原因类型
	var reasonType: String? = null
	//机构ID
	var orgId: String? = null
	//备注
	var remark: String? = null
}
