/*
 * Holds one selectable option row; group type 7 and item type 30 are the codes
 * ReasonSelectDelegate matches to draw it.
 */
package com.elsazo.mxos.modules.order.reason.model

import common.base.adapter.ListItem
import java.io.Serializable

class SingleSelectItem: ListItem, Serializable {

    var type: String? = null

    var key: String? = null

    var value: String? = null

    /**
     * Null and false both show unchecked.
     */
    var selected: Boolean? = null

    override fun getDataGroupType(): Int {
        return 7
    }

    override fun getDataItemType(): Int {
        return 30
    }
}
