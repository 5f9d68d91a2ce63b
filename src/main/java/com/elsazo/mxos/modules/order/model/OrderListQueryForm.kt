/*
 * Query parameters for a paged order list, defaulting to page 1, 10 rows and an empty shopId.
 */
package com.elsazo.mxos.modules.order.model

import java.io.Serializable

class OrderListQueryForm : Serializable {
    var shopId: String = ""
    var orderCode: String? = null
    var startBuyTime: String? = null
    var endBuyTime: String? = null
    var statusList: MutableList<Int>? = null
    var queryType: String? = null
    var page: Int = 1
    var limit: Int = 10
}
