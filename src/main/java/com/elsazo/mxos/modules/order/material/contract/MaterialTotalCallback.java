/*
 * Receives a computed purchase result in one call: the material list, a count and a BigDecimal
 * total.
 */
package com.elsazo.mxos.modules.order.material.contract;

import com.elsazo.mxos.modules.order.model.MaterialData;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 采购数据回调
 */
public interface MaterialTotalCallback {

    void onMaterialsCalculated(@NotNull List<MaterialData> list, long count, @NotNull BigDecimal bigDecimal);

}
