/*
 * Serializable holder for a buy template; all fields, the three limits too, are nullable Strings
 * left unparsed.
 */
package com.elsazo.mxos.modules.order.info.model.net

import java.io.Serializable

class BuyTemplateVo :Serializable{
	var orgId: String? = null
	var templateId: String? = null
	var templateName: String? = null
	var templateCode: String? = null
	var numLimit: String? = null
	var dateLimit: String? = null
	var timeLimit: String? = null
	var remark: String? = null
}
