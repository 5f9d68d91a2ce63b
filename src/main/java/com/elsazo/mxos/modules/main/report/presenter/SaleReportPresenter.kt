/*
 * Loads sales statistics and the sales trend for the current shop over a date range, and turns
 * them into the ordered list of report rows that the delegates render. loadData builds the time
 * bounds and starts two independent requests. Each response is stored in its own field and calls
 * updateView, which rebuilds the whole list from whatever both fields hold, so responses may
 * arrive in either order and the first one shows a partial list. A view is held between attachView
 * and release.
 */
package com.elsazo.mxos.modules.main.report.presenter

import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.common.model.StyledTextItem
import com.elsazo.mxos.modules.main.fragment.data.model.DetailStatisticItem
import com.elsazo.mxos.modules.main.fragment.data.model.SaleTrendItem
import com.elsazo.mxos.modules.main.fragment.data.model.SaleTrendData
import com.elsazo.mxos.modules.main.fragment.data.model.SalesStatisticItem
import com.elsazo.mxos.modules.main.fragment.data.model.ShopStatisticItem
import com.elsazo.mxos.modules.main.fragment.data.model.StatisticData
import com.elsazo.mxos.modules.main.fragment.data.model.StatisticItem
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager
import common.base.adapter.ListItem

class SaleReportPresenter : ReportPresenter {

    private var reportView: ReportView? = null

    /**
     * A view that is not a ReportView is ignored, and any earlier view stays attached.
     */
    override fun attachView(iBaseView: BaseView) {
        if (iBaseView is ReportView) {
            reportView = iBaseView
        }
    }

    override fun release() {
        reportView = null
    }

    /**
     * Holds the last statistics response. updateView reads it together with saleTrendData on every
     * rebuild.
     */
    var statisticData: StatisticData? = null

    var saleTrendData: SaleTrendData? = null

    override fun loadData(startDate: String?, endDate: String?) {
        // Without a start date no request is made. A null or empty end date means a single day:
        // start D gives the range D 00:00:00 to D 23:59:59.
        if (startDate == null) {
            return
        }
        val start = "$startDate 00:00:00"
        val end = if (TextUtils.isEmpty(endDate)) {
            "$startDate 23:59:59"
        } else {
            "$endDate 23:59:59"
        }
        val accountService =  ServiceManager.getService(AccountService::class.java)
        // If AccountService has no shop, the load stops before either request is sent.
        val shop = accountService.shop ?: return
        NetworkManager.getInstance().getReportApi().getStatistic(shop.shopId, start, end)
                .subscribe(object : ApiObserver() {
                    override fun onDataObject(jsonObject: JSONObject) {
                        this@SaleReportPresenter.statisticData = jsonObject
                                .toJavaObject(StatisticData::class.java)
                        updateView()
                    }

                    override fun onErrorMessage(code: Int, message: String?) {
                        super.onErrorMessage(code, message)
                    }
                })
        NetworkManager.getInstance().getReportApi().getSaleTrend(shop.shopId, start, end)
                .subscribe(object : ApiObserver() {
                    override fun onDataArray(jsonArray: JSONArray) {
                        super.onDataArray(jsonArray)
                        val dataList = jsonArray
                                .toJavaList(SaleTrendData.SaleTrendEntity::class.java)
                        // The range stored with the trend is the same formatted start and end that
                        // were sent in the request.
                        this@SaleReportPresenter.saleTrendData = SaleTrendData().apply {
                            data = dataList
                            this.startDate = start
                            this.endDate = end
                        }
                        updateView()
                    }
                })
    }

    private fun updateView() {
        val items = mutableListOf<ListItem>()
        val data = statisticData
        if (data != null) {
            // Statistic rows go in a fixed order: business summary, summary, refund and detail,
            // then a server time caption with 16 dp top and 6 dp bottom padding.
            val businessSummaryItem = ShopStatisticItem().apply {
                statistic = data
            }
            items.add(businessSummaryItem)

            val summaryItem = StatisticItem().apply {
                statistic = data
            }
            items.add(summaryItem)

            val refundItem = SalesStatisticItem().apply {
                statistic = data
            }
            items.add(refundItem)

            val detailItem = DetailStatisticItem().apply {
                statistic = data
            }

            items.add(detailItem)

            items.add(StyledTextItem().apply {
                text = data.serverTimeDisplay
                paddingTop = DensityUtil.dp2px(16)
                paddingBottom = DensityUtil.dp2px(6)
            })
        }

        val sale = saleTrendData
        if (sale != null) {
            // the trend chart goes right after the business summary, or first if there is none
            var index = 0
            // For example, with statistics present the list holds five rows, the summary sits at
            // 0, the trend goes in at index 1 and the list grows to six. Without statistics the
            // trend is the only row.
            for ((i, item) in items.withIndex()) {
                if (item is ShopStatisticItem) {
                    index = i + 1
                    break
                }
            }
            val saleTrendItem = SaleTrendItem().apply {
                saleTrend = sale
            }
            items.add(index, saleTrendItem)
        }
        // After release reportView is null, so the rebuilt list is dropped.
        reportView?.showItems(items)
    }
}
