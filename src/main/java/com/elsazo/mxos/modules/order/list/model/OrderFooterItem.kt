/*
 * A list row that carries an end-of-list text, read from string resources when the item is built.
 * It shares data group 5 with the order rows and uses item type 21.
 */
package com.elsazo.mxos.modules.order.list.model

import common.base.adapter.ListItem

import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R

import java.io.Serializable

class OrderFooterItem : ListItem, Serializable {


    var tail: String = ResUtil.getString(R.string.order_load_more_done)

    override fun getDataGroupType(): Int {
        return 5
    }

    override fun getDataItemType(): Int {
        return 21
    }
}
