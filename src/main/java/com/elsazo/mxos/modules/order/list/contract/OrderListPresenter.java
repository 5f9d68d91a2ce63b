/*
 * Presenter contract for the order list: each call takes a non-null OrderListQueryForm to load,
 * refresh, page or count orders, and updateOrderStatus changes one order by id with an optional
 * status and reason.
 */
package com.elsazo.mxos.modules.order.list.contract;

import com.elsazo.mxos.modules.order.model.OrderListQueryForm;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单列表Presenter
 */
public interface OrderListPresenter extends com.elsazo.mxbase.mvp.BasePresenter {

    void loadOrderList(@NotNull OrderListQueryForm queryForm);

    void loadMoreOrders(@NotNull OrderListQueryForm queryForm);

    void updateOrderStatus(@NotNull String orderId, @Nullable String status, @Nullable String reason);

    void refreshOrderList(@NotNull OrderListQueryForm queryForm);

    void loadOrderCount(@NotNull OrderListQueryForm queryForm);
}
