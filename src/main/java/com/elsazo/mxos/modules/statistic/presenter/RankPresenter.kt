/*
 * Loads pages of the sales rank and the product categories for the signed-in account's shop over a
 * range of days, then passes the results to an attached ProductCategoryView. Each day is widened
 * to its full span, and a missing end means the range covers the start day only. Rank loading is
 * paged: pageIndex moves forward only after a non-empty page, so each successful call asks for the
 * next page. attachView must run before loading for results to reach a view, and after release any
 * late callbacks reach nothing. No request is made when start is null or there is no shop.
 */
package com.elsazo.mxos.modules.statistic.presenter

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.statistic.model.ProductCategoryData
import com.elsazo.mxos.modules.statistic.model.ProductSaleData
import com.elsazo.mxos.modules.statistic.model.RankItem
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager

class RankPresenter : StatisticEventListener {

    private var view: ProductCategoryView? = null
    /**
     * Nothing in this class resets the page, so loading a new date range carries on from the
     * current page.
     */
    private var pageIndex: Int = 1
    private val pageSize: Int = 10

    override fun loadRankPage(start: String?, end: String?) {
        if (start == null) {
            return
        }
        val startTime = "$start 00:00:00"
        // For a start day S and an empty end, the range is from S 00:00:00 to S 23:59:59.
        val endTime = if (TextUtils.isEmpty(end)) "$start 23:59:59" else "$end 23:59:59"
        val shop = ServiceManager.getService(AccountService::class.java).shop
        // With no shop, no request is sent and the view is not told anything.
        if (shop != null) {
            NetworkManager.getInstance().apiService.getSaleRank(shop.shopId, startTime, endTime, pageIndex, pageSize)
                .subscribe(object : ApiObserver() {
                    override fun onDataObject(jsonObject: JSONObject) {
                        super.onDataObject(jsonObject)
                        handleSaleData(jsonObject)
                    }

                    override fun onErrorMessage(code: Int, message: String?) {
                        super.onErrorMessage(code, message)
                        // Ends this load, so the overlay goes and the next scroll asks again.
                        view?.showItems(null)
                    }
                })
        }
    }

    override fun loadCategories(start: String?, end: String?) {
        if (start == null) {
            return
        }
        val startTime = "$start 00:00:00"
        val endTime = if (TextUtils.isEmpty(end)) "$start 23:59:59" else "$end 23:59:59"
        val shop = ServiceManager.getService(AccountService::class.java).shop
        if (shop != null) {
            NetworkManager.getInstance().apiService.getCategories(shop.shopId, startTime, endTime)
                .subscribe(object : ApiObserver() {
                    override fun onDataArray(jsonArray: JSONArray) {
                        super.onDataArray(jsonArray)
                        val categories = jsonArray.toJavaList(ProductCategoryData::class.java)
                        // A null list is ignored, so the view keeps whatever categories it already
                        // shows.
                        if (categories != null) {
                            view?.showCategories(categories)
                        }
                    }

                    override fun onErrorMessage(code: Int, message: String?) {
                        // On a category error the view is not told; only the base observer handles
                        // it.
                        super.onErrorMessage(code, message)
                    }
                })
        }
    }

    override fun release() {
        view = null
    }

    override fun attachView(v: BaseView?) {
        // Any other view type is ignored, and the current view stays attached.
        if (v is ProductCategoryView) {
            this.view = v
        }
    }

    private fun handleSaleData(obj: JSONObject) {
        val productSaleData = obj.toJavaObject(ProductSaleData::class.java)
        val items: MutableList<RankItem>? = productSaleData?.list
        // An empty page leaves pageIndex unchanged, so the next load asks for the same page again.
        if (items == null || items.isEmpty()) {
            view?.showEmptyState()
        } else {
            // A page shorter than pageSize, for example 7 of 10, counts as the last page:
            // showEmptyState is called, yet the 7 items are still shown and pageIndex still moves
            // forward.
            if (items.size < pageSize) {
                view?.showEmptyState()
            }
            pageIndex ++
        }
        // When there is no data this passes null, which ends the load in the same way the error
        // path does.
        view?.showItems(items)
    }
}
