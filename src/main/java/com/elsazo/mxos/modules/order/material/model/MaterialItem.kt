/*
 * Serializable list item wrapping one MaterialData; its fixed group type 4 and item type 11 are
 * what both material row delegates match.
 */
package com.elsazo.mxos.modules.order.material.model

import com.elsazo.mxos.modules.order.model.MaterialData
import common.base.adapter.ListItem
import java.io.Serializable

class MaterialItem : ListItem, Serializable {
    var materialData: MaterialData? = null

    override fun getDataGroupType(): Int {
        return 4
    }

    override fun getDataItemType(): Int {
        return 11
    }
}
