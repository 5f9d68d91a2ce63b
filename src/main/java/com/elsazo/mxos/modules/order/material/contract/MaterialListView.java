/*
 * Contract for a purchase product list: replace the rows, append a page of rows, or add a single
 * MaterialData; all arguments are non-null.
 */
package com.elsazo.mxos.modules.order.material.contract;

import com.elsazo.mxos.modules.order.model.MaterialData;
import common.base.adapter.ListItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 采购产品列表View
 */
public interface MaterialListView extends com.elsazo.mxbase.mvp.BaseView {

    void addMaterial(@NotNull MaterialData materialData);


    void showMaterialList(@NotNull List<? extends ListItem> dataList);


    void appendMaterialList(@NotNull List<? extends ListItem> dataList);
}
