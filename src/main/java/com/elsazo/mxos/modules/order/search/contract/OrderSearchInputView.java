/*
 * Contract that receives the non-null keyword entered for an order search.
 */
package com.elsazo.mxos.modules.order.search.contract;

import org.jetbrains.annotations.NotNull;

/**
 * 订单搜索输入View
 */
public interface OrderSearchInputView extends com.elsazo.mxbase.mvp.BasePresenter {

    void setSearchKeyword(@NotNull String keyword);
}
