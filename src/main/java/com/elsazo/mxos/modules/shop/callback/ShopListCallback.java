/*
 * View callback that receives the shop list as generic rows to display.
 */
package com.elsazo.mxos.modules.shop.callback;

import common.base.adapter.ListItem;

import com.elsazo.mxbase.mvp.BaseView;

import java.util.List;

public interface ShopListCallback extends BaseView {
    void onShopList(List<ListItem> list);
}
