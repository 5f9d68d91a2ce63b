/*
 * View side of the product statistics screen. It shows list rows, which may be null, or the
 * non-null category list, or an empty state.
 */
package com.elsazo.mxos.modules.statistic.presenter;

import common.base.adapter.ListItem;

import com.elsazo.mxbase.mvp.BaseView;
import com.elsazo.mxos.modules.statistic.model.ProductCategoryData;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProductCategoryView extends BaseView {
    void showItems(@Nullable List<? extends ListItem> items);

    void showCategories(@NotNull List<ProductCategoryData> categories);

    void showEmptyState();
}
