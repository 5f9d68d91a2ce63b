/*
 * Holds one product's sales row as nullable strings from the server, plus a progress value that
 * RankAdapter computes. Both type methods return 0, so every rank row shares a single item type
 * and group type.
 */
package com.elsazo.mxos.modules.statistic.model

import common.base.adapter.ListItem
import java.io.Serializable

class RankItem : ListItem, Serializable {

    var productId: String? = null
    var productName: String? = null
    var saleQty: String? = null
    var saleAmt: String? = null
    var progress: Int = 0

    override fun getDataItemType(): Int {
        return 0
    }

    override fun getDataGroupType(): Int {
        return 0
    }
}
