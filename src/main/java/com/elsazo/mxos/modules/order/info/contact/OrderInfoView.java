/*
 * Callbacks the order detail screen implements: loading indicator, closing with success, list
 * refresh, a result code with optional message, and an uploaded photo's url by tag.
 */
package com.elsazo.mxos.modules.order.info.contact;

import com.elsazo.mxbase.mvp.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 订单详情View
 */
public interface OrderInfoView extends BaseView {

    void showLoading();

    void hideLoading();

    void finishWithOk();

    void notifyDataChanged();

    void onResultResponse(int code, @Nullable String msg);

    void updateUploadedPhoto(@NotNull String tag, @Nullable String url);
}
