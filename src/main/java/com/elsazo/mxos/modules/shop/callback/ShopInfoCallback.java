package com.elsazo.mxos.modules.shop.callback;

import com.elsazo.mxbase.mvp.BasePresenter;

import org.jetbrains.annotations.Nullable;

/**
 * The shop sales' presenter: loads each shop's sales of a date range; any argument may be null.
 */
public interface ShopInfoCallback extends BasePresenter {
    void loadShopSales(@Nullable String startDate, @Nullable String endDate, @Nullable String item);
}
