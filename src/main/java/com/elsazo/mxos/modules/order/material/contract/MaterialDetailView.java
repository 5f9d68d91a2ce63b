/*
 * Contract for showing a purchase detail, which may be null, and for redrawing the purchase info
 * without new data.
 */
package com.elsazo.mxos.modules.order.material.contract;

import com.elsazo.mxos.modules.order.model.MaterialData;

import org.jetbrains.annotations.Nullable;

/**
 * 采购详情View
 */
public interface MaterialDetailView extends com.elsazo.mxbase.mvp.BasePresenter {

    void showMaterialDetail(@Nullable MaterialData materialData);
    /**
     * 重新绘制采购信息
     */
    void refreshMaterial();
}
