package com.elsazo.mxos.modules.order.info.model

import common.base.adapter.ListItem

/**
 * An action row of the order screen: its title, and the action it reports (none: not tappable).
 */
class ActionItem : ListItem {
    var title: String? = null
    var type: Int? = null

    override fun getDataGroupType(): Int = 1

    override fun getDataItemType(): Int = 6
}
