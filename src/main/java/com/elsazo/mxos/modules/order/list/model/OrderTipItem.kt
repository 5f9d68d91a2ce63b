/*
 * A list row that carries a tip text, read from string resources when the item is built. It shares
 * data group 5 with the order rows and uses item type 22.
 */
package com.elsazo.mxos.modules.order.list.model

import common.base.adapter.ListItem

import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R

import java.io.Serializable

class OrderTipItem : ListItem, Serializable {


    var tip: String = ResUtil.getString(R.string.return_order_tip)


    override fun getDataGroupType(): Int {
        return 5
    }

    override fun getDataItemType(): Int {
        return 22
    }

}
