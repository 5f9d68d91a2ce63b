package com.elsazo.mxos.modules.shop.callback;

import com.elsazo.mxbase.mvp.BasePresenter;

/**
 * Presenter callback reporting the chosen item together with its index.
 */
public interface ItemSelectCallback extends BasePresenter {
    void onItemSelected(String item, int index);
}
