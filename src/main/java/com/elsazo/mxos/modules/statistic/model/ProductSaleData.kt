package com.elsazo.mxos.modules.statistic.model

import java.io.Serializable

/**
 * One page of the product sale ranking.
 */
class ProductSaleData : Serializable {
    var list: MutableList<RankItem>? = null
}
