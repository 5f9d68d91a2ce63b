/*
 * Presenter contract of the order detail screen. It is given the order info and the optional order
 * detail with its category type, then acts on that order: cancelling, finishing or saving it,
 * submitting the return form, uploading an image for a tag and order status, and submitting
 * payment credential images.
 */
package com.elsazo.mxos.modules.order.info.contact;

import com.elsazo.mxbase.mvp.BasePresenter;
import com.elsazo.mxos.modules.order.info.model.OrderInfoData;
import com.elsazo.mxos.modules.order.list.model.OrderDetailData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单详情Presenter
 */
public interface OrderInfoContract extends BasePresenter {

    void submitBackForm();

    void setOrderInfo(@NotNull OrderInfoData orderInfo);

    void setOrderDetail(@Nullable OrderDetailData orderDetail, int categoryType);

    void cancelOrder(@NotNull String orderId);

    void finishOrder(@NotNull String orderId);

    void uploadImage(@NotNull String tag, int orderStatus, @NotNull String path);

    void submitPayCredentials(@NotNull String orderId, @NotNull List<String> images);

    void saveOrder();
}
