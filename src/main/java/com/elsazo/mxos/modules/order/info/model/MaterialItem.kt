package com.elsazo.mxos.modules.order.info.model

import com.elsazo.mxos.modules.order.model.MaterialData
import common.base.adapter.ListItem

/**
 * A material row of the order screen, with a divider below it.
 */
class MaterialItem : ListItem {
    var material: MaterialData? = null
    var showLine: Boolean = true

    override fun getDataGroupType(): Int = 1

    override fun getDataItemType(): Int = 3
}
