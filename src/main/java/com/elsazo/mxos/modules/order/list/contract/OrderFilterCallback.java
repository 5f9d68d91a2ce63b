/*
 * Callback for a view that is told when the filter map changes; the map is declared non-null.
 */
package com.elsazo.mxos.modules.order.list.contract;

import com.elsazo.mxbase.mvp.BaseView;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 订单筛选回调
 */
public interface OrderFilterCallback extends BaseView {

    void onFilterChanged(@NotNull Map<String, ?> filter);
}
