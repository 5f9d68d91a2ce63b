package com.elsazo.mxos.modules.shop.callback;

import com.elsazo.mxbase.mvp.BasePresenter;

/**
 * The shop list's presenter: loads the account's shops, marking the selected one (in mode 1, the
 * shop of that id).
 */
public interface ItemSelectCallback extends BasePresenter {
    void loadShopList(String shopId, int mode);
}
