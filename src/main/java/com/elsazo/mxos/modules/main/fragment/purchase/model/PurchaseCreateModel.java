package com.elsazo.mxos.modules.main.fragment.purchase.model;

import common.base.adapter.ListItem;

/**
 * The purchase tab's row that creates a purchase order.
 */
public class PurchaseCreateModel implements ListItem {

    @Override
    public int getDataGroupType() {
        return 3;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
