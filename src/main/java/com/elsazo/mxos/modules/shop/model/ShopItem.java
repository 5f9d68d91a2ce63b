package com.elsazo.mxos.modules.shop.model;

import common.base.adapter.ListItem;

import com.elsazo.mxos.modules.account.Shop;

import java.io.Serializable;

/**
 * List entry wrapping a Shop with a selection flag; group type 6, item type 1.
 */
public class ShopItem implements ListItem, Serializable {
    private Shop shop;
    /**
     * Starts unselected; only setSelect changes it.
     */
    private boolean isSelect = false;

    /**
     * Instantiates a new Shop item.
     *
     * @param shop the shop
     */
    public ShopItem(Shop shop) {
        this.shop = shop;
    }

    /**
     * Gets shop.
     *
     * @return the shop
     */
    public Shop getShop() {
        return shop;
    }

    /**
     * Is select boolean.
     *
     * @return the boolean
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Sets select.
     *
     * @param select the select
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets shop.
     *
     * @param shop the shop
     */
    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @Override
    public int getDataGroupType() {
        return 6;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
