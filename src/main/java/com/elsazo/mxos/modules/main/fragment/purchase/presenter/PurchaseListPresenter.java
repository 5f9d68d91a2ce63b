package com.elsazo.mxos.modules.main.fragment.purchase.presenter;

import com.elsazo.mxbase.mvp.BasePresenter;

public interface PurchaseListPresenter extends BasePresenter {

    /**
     * Loads the order counts of the current shop.
     */
    void loadPurchaseCounts();
}
