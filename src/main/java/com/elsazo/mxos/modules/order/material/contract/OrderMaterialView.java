/*
 * Contract that renders an order's purchase data, which may be null, either as the full list or as
 * a summary.
 */
package com.elsazo.mxos.modules.order.material.contract;

import com.elsazo.mxos.modules.order.model.OrderMaterialData;

import org.jetbrains.annotations.Nullable;

/**
 * 订单采购预览View
 */
public interface OrderMaterialView extends com.elsazo.mxbase.mvp.BasePresenter {

    void showOrderMaterial(@Nullable OrderMaterialData materialList);

    void showOrderMaterialSummary(@Nullable OrderMaterialData materialList);
}
