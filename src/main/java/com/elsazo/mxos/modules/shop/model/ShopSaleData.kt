/*
 * Serializable holder of one shop's id, code, two names and sale amount, all nullable strings.
 */
package com.elsazo.mxos.modules.shop.model

import java.io.Serializable

class ShopSaleData : Serializable {
    var shopId: String? = null
    var shopCode: String? = null
    var shopName: String? = null
    var shopName2nd: String? = null
    var saleAmt: String? = null
}
