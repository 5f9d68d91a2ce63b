package com.elsazo.mxos.modules.shop.callback;

import com.elsazo.mxbase.mvp.BasePresenter;

import org.jetbrains.annotations.Nullable;

/**
 * Receives the chosen shop's id, number and name; any of them may be null.
 */
public interface ShopInfoCallback extends BasePresenter {
    void onShopInfo(@Nullable String shopId, @Nullable String shopNo, @Nullable String shopName);
}
