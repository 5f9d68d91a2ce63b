/*
 * Fetches per-shop sales for a date range and turns them into list rows for a ShopListCallback
 * view. loadShopSales widens the dates to whole days and requests the range from the API service.
 * On success it passes the parsed ShopSaleData list to buildSaleList, which pushes the rows to the
 * view; a failure only shows a toast. release clears the view, so replies that arrive later are
 * dropped.
 */
package com.elsazo.mxos.modules.shop.callback

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.shop.model.CalendarItem
import com.elsazo.mxos.modules.shop.model.ShopAllItem
import com.elsazo.mxos.modules.shop.model.ShopSaleData
import com.elsazo.mxos.modules.shop.model.ShopSaleItem
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager
import common.base.adapter.ListItem

class ShopSalePresenter : ShopInfoCallback {

    private var view: ShopListCallback? = null

    override fun release() {
        view = null
    }

    override fun attachView(v: BaseView?) {
        if(v is ShopListCallback)
            view = v
    }

    override fun loadShopSales(startDate: String?, endDate: String?, item: String?) {
        // With no start date nothing is requested and the view receives no list.
        if (startDate == null) return

        var start = startDate;
        var end = ""
        // An empty or null end date makes the range a single day, from the start date at 00:00:00
        // through the same date at 23:59:59.
        if (!TextUtils.isEmpty(endDate)) end = endDate!! else end = startDate;

        NetworkManager.getInstance().getApiService()
            .getShopSaleList(null, "${start} 00:00:00", "${end} 23:59:59").subscribe(object : ApiObserver() {
                override fun onDataArray(jsonArray: JSONArray) {
                    super.onDataArray(jsonArray)
                    val shopSaleDataList = jsonArray.toJavaList(ShopSaleData::class.java)
                    // The original endDate is passed on, not the filled-in end, so the calendar
                    // item can receive null or an empty string.
                    buildSaleList(startDate,endDate,shopSaleDataList)
                }

                override fun onErrorMessage(code: Int, message: String?) {
                    super.onErrorMessage(code, message)
                    ToastUtil.show(message)
                }
            })
    }
    private fun buildSaleList(startDate: String,endDate: String?,list: MutableList<ShopSaleData>) {

        val items = ArrayList<ListItem>()
        val all = ShopAllItem()
        val selected = ServiceManager.getService(AccountService::class.java).shop
        items.add(CalendarItem().apply { setStartDate(startDate);  setEndDate(endDate)})
        // The all-shops entry appears only when there are two or more sale rows; it wraps a
        // synthetic ShopSaleData with shopId "0" and the localized all-shops name as its code.
        if(list.size > 1){
            val item = ShopSaleData().apply {
                shopId = "0"
                shopCode = ResUtil.getString(R.string.account_shop_all_name)
            }
            all.shopData = item
            all.selected = selected != null && selected.isAllShop
            items.add(all)
        }
        list.forEach {
            val sale = ShopSaleItem()
            sale.shopData = it
            // Rows are matched to the current shop by shopCode, not by id.
            sale.selected = (selected?.shopCode == it.shopCode)
            items.add(sale)
        }
        view?.onShopList(items)
    }
}
