/*
 * Wraps an optional ShopSaleData so one record can serve both as a list item and as a Shop. Each
 * getter reads through shopData and returns an empty string when either shopData or the field is
 * null. The selected flag holds per-row selection state, and the group and item types tell a list
 * adapter how to place the row.
 */
package com.elsazo.mxos.modules.shop.model

import common.base.adapter.ListItem
import com.elsazo.mxos.modules.account.Shop
import java.io.Serializable

open class ShopSaleItem : ListItem, Shop, Serializable {
    var shopData: ShopSaleData? = null

    var selected: Boolean = false

    override fun getShopId(): String {
        return if (shopData != null) {
            shopData!!.shopId ?: ""
        } else {
            ""
        }
    }

    override fun getShopCode(): String {
        return if (shopData != null) {
            shopData!!.shopCode ?: ""
        } else {
            ""
        }
    }

    override fun getShopName(): String {
        return if (shopData != null) {
            shopData!!.shopName ?: ""
        } else {
            ""
        }
    }

    override fun isAllShop(): Boolean {
        return if (shopData != null) {
            // A shopId of "0" marks the all-shops entry, while a null shopData always yields
            // false.
            shopData!!.shopId == "0"
        } else {
            false
        }

    }

    override fun getDataGroupType(): Int {
        return 6
    }

    override fun getDataItemType(): Int {
        return 5
    }
}
