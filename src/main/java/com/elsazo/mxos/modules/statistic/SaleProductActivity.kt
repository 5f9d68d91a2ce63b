/*
 * Shows product sales for a date range taken from the intent: a pie chart of sale quantities per
 * category and a paged ranking list. initViews reads the dates and fills the header. initExtras
 * needs those dates, and initActivityData needs the recyclerView, so both depend on initViews
 * having run first. RankPresenter answers through the ProductCategoryView callbacks:
 * showCategories fills the chart, showItems appends a page to the shared items list, and
 * showEmptyState stops further paging. ProductLoadMoreListener requests more rank pages as the
 * list scrolls, using the loading and noMoreData flags.
 */
package com.elsazo.mxos.modules.statistic

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ListItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.util.StatusBarUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseActivity
import com.elsazo.mxos.base.widget.chart.Pie.SalePieChart
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.statistic.adapter.RankAdapter
import com.elsazo.mxos.modules.statistic.model.ProductCategoryData
import com.elsazo.mxos.modules.statistic.paging.EndlessScrollListener
import com.elsazo.mxos.modules.statistic.presenter.ProductCategoryView
import com.elsazo.mxos.modules.statistic.presenter.RankPresenter
import com.elsazo.mxos.modules.statistic.presenter.StatisticEventListener
import com.elsazo.mxos.modules.widget.LoadingFrame
import com.elsazo.service.ServiceManager

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/statistic/sale/product")
class SaleProductActivity : BaseActivity(), ProductCategoryView {
    private var startDate: String? = null
    private var endDate: String? = null


    private var recyclerView: RecyclerView? = null
    private var adapter: RankAdapter? = null
    private var pieChart: SalePieChart? = null

    private var presenter: StatisticEventListener? = null

    /**
     * Shared with RankAdapter; pages are only ever appended here and never cleared.
     */
    private val items = mutableListOf<ListItem>()
    /**
     * True from showLoading until the next showItems or showEmptyState; the scroll listener reads
     * it.
     */
    private var loading = false
    /**
     * Set by showEmptyState and never reset in this class.
     */
    private var noMoreData = false

    private fun updateHeader() {
        // With an empty end date only the start date is shown; otherwise the two dates are joined
        // by a dash.
        val dateText = if (TextUtils.isEmpty(endDate)) startDate else "$startDate — $endDate"
        findViewById<TextView>(R.id.dateView).text = dateText

        val accountService: AccountService = ServiceManager.getService(AccountService::class.java)
        // With no current shop, the view gets null text.
        findViewById<TextView>(R.id.shopView).text = accountService.shop?.shopCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarMode(this, false)
    }

    override fun initActivityData() {
        recyclerView?.let {
            // If recyclerView is still null, neither the adapter nor paging is set up.
            adapter = RankAdapter(baseContext, items, it)
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
            val layoutManager = it.layoutManager as LinearLayoutManager
            val loadMoreListener = ProductLoadMoreListener(it, layoutManager, this)

            it.addOnScrollListener(loadMoreListener)


        }
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<View>(R.id.backBtn).setOnClickListener { onBackPressed() }
    }

    override fun initExtras() {
        // The dates must already be read from the intent, or nulls are passed. loadNextPage
        // repeats loadRankPage for later pages.
        this.presenter = RankPresenter()
        this.presenter?.attachView(this)
        this.presenter?.loadCategories(startDate, endDate)
        this.presenter?.loadRankPage(startDate, endDate)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleView).text = ResUtil.getString(R.string.hot_sale_title)
        recyclerView = findViewById(R.id.recyclerView)
        pieChart = findViewById(R.id.pieChart)
        // Missing extras leave these fields null, and the nulls then reach both the header and the
        // presenter.
        this.startDate = intent.getStringExtra("startDate")
        this.endDate = intent.getStringExtra("endDate")

        // Must come after the extras are read, because the header text is built from them.
        updateHeader()

    }

    override fun onReleaseResources() {
        this.presenter?.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sale_product
    }


    private fun hideLoading() {
        loading = false
        findViewById<LoadingFrame>(R.id.loading).hide()
    }

    private fun showLoading() {
        loading = true
        findViewById<LoadingFrame>(R.id.loading).showDarkLoading()
    }

    override fun showEmptyState() {
        noMoreData = true
        hideLoading()
    }

    override fun showItems(list: List<ListItem>?) {
        hideLoading()

        // An empty page only clears the loading flag; it does not mark the end of the data.
        if (list.isNullOrEmpty()) {
            return
        }
        // Only the first non-empty page swaps the placeholder for the list; later pages find the
        // placeholder already gone.
        if (findViewById<FrameLayout>(R.id.rankContentLayout).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.rankContentLayout).visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }

        items.addAll(list)

        adapter?.refresh()
    }

    override fun showCategories(list: MutableList<ProductCategoryData>) {
        // The parameter is non-null, so this only catches an empty list, which leaves the category
        // placeholder showing.
        if (list.isNullOrEmpty()) {
            // 没有数据
            return
        }
        if (findViewById<FrameLayout>(R.id.categoryContentLayout).visibility == View.VISIBLE) {
            findViewById<FrameLayout>(R.id.categoryContentLayout).visibility = View.GONE
            pieChart?.visibility = View.VISIBLE
        }
        val entries = mutableListOf<SalePieChart.SalePieEntry>()
        list.forEach {
            // A null saleQty becomes a slice value of zero.
            entries.add(SalePieChart.SalePieEntry(it.productCategoryName, it.saleQty?.toFloat()
                    ?: 0f))
        }
        pieChart?.setSaleData(entries)
    }


    /**
     * Calls back into the activity to read its flags and to request the next rank page with the
     * same dates; the view parameter is not used.
     */
    class ProductLoadMoreListener(view: RecyclerView, layoutManager: LinearLayoutManager, private val activity: SaleProductActivity) : EndlessScrollListener(layoutManager) {
        override fun getThreshold(): Int {
            return 10
        }

        override fun isLoading(): Boolean {
            return activity.noMoreData
        }

        override fun isLastPage(): Boolean {
            return activity.loading
        }

        override fun loadNextPage() {
            // 加载下一页
            activity.showLoading()

            activity.presenter?.loadRankPage(activity.startDate, activity.endDate)
        }
    }
}
