package com.elsazo.mxos.modules.main.presenter;

import com.elsazo.mxbase.mvp.BaseView;
import com.elsazo.mxos.modules.account.Shop;
import com.elsazo.mxos.modules.widget.tab.TabModel;

import java.util.List;

/**
 * The home screen: its tabs and the selected shop in the header.
 */
public interface MainView extends BaseView {

    void setTabs(List<TabModel> tabs);

    void onShopChanged(Shop shop);

    void onLogout();
}
