/*
 * Contract for the reason input: choose a reason by index or set nullable reason text.
 */
package com.elsazo.mxos.modules.order.reason.contract;

import org.jetbrains.annotations.Nullable;

/**
 * 原因输入预览View
 */
public interface OrderReasonInputView extends com.elsazo.mxbase.mvp.BasePresenter {

    void setSelectedReason(int index);

    void setReasonText(@Nullable String str);

}
