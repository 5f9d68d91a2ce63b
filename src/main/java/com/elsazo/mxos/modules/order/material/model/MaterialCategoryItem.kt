/*
 * Serializable list item holding a tab code and text, with group and item type 0, so neither
 * material delegate claims it.
 */
package com.elsazo.mxos.modules.order.material.model

import common.base.adapter.ListItem
import java.io.Serializable

class MaterialCategoryItem : ListItem,Serializable {
    var tabCode: String? = null
    var tabText: String? = null

    override fun getDataGroupType(): Int {
        return 0
    }

    override fun getDataItemType(): Int {
        return 0
    }
}
