/*
 * Subclass of ShopSaleItem that reports list item type 4 instead of 5.
 */
package com.elsazo.mxos.modules.shop.model

class ShopAllItem : ShopSaleItem() {

    override fun getDataItemType(): Int {
        return 4

    }
}
