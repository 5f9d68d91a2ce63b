/*
 * View contract that the order list presenter drives: it toggles refreshing, shows query params,
 * replaces the list (which may be null), appends a non-null page, and switches between empty,
 * error and loaded states.
 */
package com.elsazo.mxos.modules.order.list.contract;

import com.elsazo.mxbase.mvp.BaseView;
import common.base.adapter.ListItem;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单列表View
 */
public interface OrderListView extends BaseView {

    void setRefreshing(boolean refreshing);

    void showQueryParams(@NotNull Map<String, String> queryParams);

    void showOrderList(@Nullable List<? extends ListItem> orderList);

    void showEmpty();

    void hideLoading();

    void showLoadError();

    void appendOrderList(@NotNull List<? extends ListItem> moreOrders);

    void finishRefresh();
}
