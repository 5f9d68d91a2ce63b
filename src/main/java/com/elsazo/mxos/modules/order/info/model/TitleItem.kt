package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem

/**
 * The title of a block of materials, with a link (its subtitle) that reports the action type.
 */
class TitleItem : ListItem {
    var title: String? = null
    var subtitle: String? = null
    var type: Int? = null

    override fun getDataGroupType(): Int = 1

    override fun getDataItemType(): Int = 2
}
