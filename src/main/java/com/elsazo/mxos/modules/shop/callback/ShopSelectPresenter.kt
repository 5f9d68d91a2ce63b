/*
 * Builds the shop choice list from AccountService data and pushes it to a ShopListCallback view.
 * loadShopList publishes a list from the cached shops at once, then refreshes the user info and
 * publishes again from the refreshed data, so the view receives two lists.
 */
package com.elsazo.mxos.modules.shop.callback

import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.UserInfo
import com.elsazo.mxos.modules.shop.model.ShopItem
import com.elsazo.mxos.modules.shop.model.ShopSectionItem
import com.elsazo.service.ServiceManager
import common.base.adapter.ListItem

class ShopSelectPresenter : ItemSelectCallback {

    private val accountService = ServiceManager.getService(AccountService::class.java)
    private var view: ShopListCallback? = null

    override fun release() {
        view = null
    }

    override fun attachView(iBaseView: BaseView) {
        if(iBaseView is ShopListCallback)
            view = iBaseView
    }

    override fun loadShopList(shopId: String?, mode: Int) {
        buildShopList(shopId, mode)
        accountService.refreshUserInfo(object : AccountService.UserInfoCallback {
            override fun onUserInfoRefreshed(userInfo: UserInfo) {
                buildShopList(shopId, mode)
            }
        })
    }

    private fun buildShopList(shopId: String?, mode: Int) {
        val shopList = accountService.shopList
        val selected = accountService.shop
        val items = ArrayList<ListItem>().apply {
            for (shop in shopList) {
                // Mode 1 hides all-shop entries and marks the shop whose id equals the passed
                // shopId; other modes keep every shop and mark the account's current shop.
                if (mode == 1) {
                    if (shop.isAllShop) continue
                    add(ShopItem(shop).apply {
                        isSelect = (shop.shopId == shopId)
                    })
                } else {
                    add(ShopItem(shop).apply {
                        isSelect = (shop.shopId == selected.shopId)
                    })
                }
            }
        }
        // The section item is appended only when at least one shop row exists, so an account with
        // no shops yields an empty list.
        if (items.isNotEmpty())
            items.add(ShopSectionItem())
        view?.onShopList(items)
    }
}
