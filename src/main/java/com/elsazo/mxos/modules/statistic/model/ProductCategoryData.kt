package com.elsazo.mxos.modules.statistic.model

import java.io.Serializable

/**
 * Sales of one product category: its name and the quantity sold.
 */
class ProductCategoryData : Serializable {
    var productCategoryName: String? = null
    var saleQty: String? = null
}
