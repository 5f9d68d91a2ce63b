/*
 * Row with no data of its own; its group type 6 and item type 2 make ShopItemDelegate claim it.
 */
package com.elsazo.mxos.modules.shop.model;

import common.base.adapter.ListItem;

public class ShopSectionItem implements ListItem {
    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
