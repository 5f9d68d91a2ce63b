package com.elsazo.mxos.modules.shop.model

import android.text.TextUtils
import common.base.adapter.ListItem

class CalendarItem2 : ListItem {
    override fun getDataGroupType(): Int {
        return 6
    }

    private var shopName2nd: String? = null

    private var shopName: String? = null

    override fun getDataItemType(): Int {
        return 3
    }

    fun setShopName2nd(shopName2nd: String?) {
        this.shopName2nd = shopName2nd
    }

    fun setShopName(shopName: String?) {
        this.shopName = shopName
    }

    /**
     * Returns shopName alone, possibly null, when shopName2nd is null or empty. Otherwise returns
     * "A — B".
     */
    fun getDateText(): String? {
        return if (TextUtils.isEmpty(shopName2nd)) shopName else "$shopName — $shopName2nd"
    }


}
