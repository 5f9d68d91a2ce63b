/*
 * Shows orders in three pager tabs, with tab headers that stay in step with the pager. Page
 * changes, tab clicks and the initial setup all go through onTabClick. The from_type extra chooses
 * the bottom bar text, the tab titles, the order status sent to the info screen and the count keys
 * read in onFilterChanged. A date range picked on the date-select screen (request 1002) and a
 * return from the info screen (request 1004) both lead to refreshAll. refreshAll marks the filter
 * icon, asks the presenter for orders again and passes the dates to each page's fragment.
 */
package com.elsazo.mxos.modules.order.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ViewUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseActivity
import com.elsazo.mxos.base.listener.SimplePageChangeListener
import com.elsazo.mxos.modules.order.info.model.OrderInfoData
import com.elsazo.mxos.modules.order.list.contract.OrderFilterCallback
import com.elsazo.mxos.modules.order.list.contract.OrderListPresenter
import com.elsazo.mxos.modules.order.list.contract.OrderListPresenterImpl
import com.elsazo.mxos.modules.order.list.contract.OrderListView
import com.elsazo.mxos.modules.order.list.tab.TabClickBinder
import com.elsazo.mxos.modules.order.list.tabs.OrderListPagerAdapter

@Route(path = "/order/list")
class OrderListActivity : BaseActivity() , OrderFilterCallback, TabClickBinder.OnTabClickListener {

    private var adapter: OrderListPagerAdapter? = null
    private var presenter: OrderListPresenter? = null
    private var fromType: String? = null
    /**
     * Dates have public getters and are only set from the 1002 result; null means that end of the
     * range is open.
     */
    var startDate: String? = null
        private set
    var endDate: String? = null
        private set

    /**
     * Maps page index to tab id; because the ids equal their indices, indexOf(tab) returns tab
     * itself.
     */
    private val orderTypes = mutableListOf<Int>()

    private val tabItems = mutableListOf<TabClickBinder>()

    override fun getLayoutId() = 2131361828

    override fun initViews() {
        ViewUtil.setVisibility(findViewById<ConstraintLayout>(R.id.layout), View.VISIBLE)

        // A missing extra becomes "", which is non-null, so requestOrders still sends a request
        // for it.
        fromType = intent?.getStringExtra("from_type") ?: ""

        // Only "A" and "C" make the bottom bar visible and set its text; other values leave it as
        // the layout defines it.
        when (fromType) {
            "A" -> {
                findViewById<FrameLayout>(R.id.bottomLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.submitText).text = ResUtil.getString(2131493001)
            }
            "C" -> {
                findViewById<FrameLayout>(R.id.bottomLayout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.submitText).text = ResUtil.getString(2131493022)
            }
        }
    }

    override fun initExtras() {
        super.initExtras()
        presenter = OrderListPresenterImpl()
        presenter?.attachView(this)
        // requestOrders sends nothing while fromType is still null.
        requestOrders()
    }

    override fun initActivityData() {
        super.initActivityData()
        orderTypes.add(0)
        orderTypes.add(1)
        orderTypes.add(2)

        tabItems.add(TabClickBinder(findViewById(R.id.startLayout), 0))
        tabItems.add(TabClickBinder(findViewById(R.id.middleLayout), 1))
        tabItems.add(TabClickBinder(findViewById(R.id.endLayout), 2))
        adapter = OrderListPagerAdapter(
            supportFragmentManager,
            orderTypes,
            fromType
        )
        // With three pages, an offscreen limit of 2 keeps every fragment alive from any position.
        findViewById<ViewPager>(R.id.orderViewpager).apply {
            adapter = this@OrderListActivity.adapter
            offscreenPageLimit = 2
            currentItem = 0
        }

        // 设置 title 初始值
        setTitles(null, null, null)
        // Both dates are null at this point, so the filter icon starts unselected.
        updateFilterState()
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<ImageView>(R.id.backView).setOnClickListener {
            onBackPressed()
        }
        for (item in tabItems) {
            item.listener = this
        }
        // Highlights the first tab so the headers match page 0 set above.
        onTabClick(0)
        findViewById<LinearLayout>(R.id.searchLayout).setOnClickListener {
            ARouter.getInstance().build("/order/search").navigation(this)
        }
        findViewById<ImageView>(R.id.filterView).setOnClickListener {
            ARouter.getInstance().build("/order/date/select")
                .withString("from_type", fromType)
                .withString("start_date", startDate)
                .withString("end_date", endDate)
                .navigation(this, 1002)
        }
        findViewById<LinearLayout>(R.id.clickLayout).setOnClickListener {
            // The info screen receives order status 100 for type "A" and 200 for any other type,
            // and its result comes back under request code 1004.
            ARouter.getInstance().build("/order/info").withSerializable("order_data", OrderInfoData().apply {
                orderStatus = if (fromType == "A") 100 else 200
            }).navigation(
                this,
                1004
            )
        }

        findViewById<ViewPager>(R.id.orderViewpager).apply {
            addOnPageChangeListener(object : SimplePageChangeListener() {
                override fun onPageSelected(position: Int) {
                    // The page index is mapped back to a tab id so that swiping and tapping share
                    // one highlighting path.
                    onTabClick(orderTypes[position])
                }
            })
        }
    }

    override fun onReleaseResources() {
        presenter?.release()
    }

    private fun requestOrders() {
        fromType?.let {
            presenter?.updateOrderStatus(it, startDate, endDate)
        }
    }

    /**
     * Counts are keyed by type plus tab index, so for fromType "A" the keys are "A0", "A1" and
     * "A2". A missing key gives null and leaves that title without a count.
     */
    override fun onFilterChanged(map: Map<String, Any?>) {
        setTitles(
            map["${fromType}0"]?.toString(),
            map["${fromType}1"]?.toString(),
            map["${fromType}2"]?.toString()
        )
    }

    private fun appendCount(title: String, count: String?): String {
        // "All" with "5" gives "All(5)"; a null or empty count gives "All" unchanged.
        return if (!count.isNullOrEmpty()) "$title($count)" else title
    }

    private fun setTitles(
        allCount: String?,
        preCount: String?,
        afterCount: String?
    ) {
        val startTitle = ResUtil.getString(2131493013)
        // Matching on the uppercased type lets "a" act like "A"; an unknown type leaves the middle
        // and end titles empty.
        val (middleTitle, endTitle) = when (fromType?.uppercase()) {
            "A" -> ResUtil.getString(2131493016) to ResUtil.getString(2131493015)
            "C" -> ResUtil.getString(2131493054) to ResUtil.getString(2131493014)
            "B" -> ResUtil.getString(2131493057) to ResUtil.getString(2131493048)
            else -> "" to ""
        }

        findViewById<TextView>(R.id.startTitleView).text = appendCount(startTitle, allCount)
        findViewById<TextView>(R.id.middleTitleView).text = appendCount(middleTitle, preCount)
        findViewById<TextView>(R.id.endTitleView).text = appendCount(endTitle, afterCount)
    }



    override fun onTabClick(tab: Int) {
        // 切换 ViewPager
        val pageIndex = orderTypes.indexOf(tab)
        // A tab id not in orderTypes leaves the pager where it is but still resets the headers
        // below.
        if (pageIndex != -1) {
            findViewById<ViewPager>(R.id.orderViewpager).setCurrentItem(pageIndex)
        }

        // 重置所有状态
        listOf(
            findViewById<TextView>(R.id.startTitleView),
            findViewById<TextView>(R.id.middleTitleView),
            findViewById<TextView>(R.id.endTitleView)
        ).forEach {
            it.setTextColor(Color.parseColor("#9C9EA1"))
            it.paint.isFakeBoldText = false
        }

        listOf(
            findViewById<View>(R.id.startLineView),
            findViewById<View>(R.id.middleLineView),
            findViewById<View>(R.id.endLineView)
        ).forEach {
            it.setBackgroundColor(Color.TRANSPARENT)
        }

        // 设置选中状态
        when (tab) {
            0 -> highlightTab(
                findViewById(R.id.startTitleView),
                findViewById(R.id.startLineView)
            )
            1 -> highlightTab(
                findViewById(R.id.middleTitleView),
                findViewById(R.id.middleLineView)
            )
            2 -> highlightTab(
                findViewById(R.id.endTitleView),
                findViewById(R.id.endLineView)
            )
        }
    }

    private fun highlightTab(titleView: TextView, line: View) {
        titleView.setTextColor(Color.parseColor("#E60012"))
        titleView.paint.isFakeBoldText = true
        line.setBackgroundColor(Color.parseColor("#E60012"))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored for both request codes, so the dates and the list stay as
        // they were.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            1002 -> {
                // A null intent skips the update. A missing extra sets that date to null, which
                // clears that end of the filter.
                data?.let {
                    startDate = it.getStringExtra("start_date")
                    endDate = it.getStringExtra("end_date")
                    refreshAll()
                }
            }
            1004 -> {
                refreshAll()
            }
        }
    }

    /**
     * Each refresh updates the icon, reloads orders through the presenter and pushes the current
     * dates to the pages.
     */
    private fun refreshAll() {
        updateFilterState()
        requestOrders()
        dispatchDateFilter()
    }

    private fun updateFilterState() {
        // The icon shows as selected when either date is non-empty.
        findViewById<ImageView>(R.id.filterView).isSelected =
            !startDate.isNullOrEmpty() || !endDate.isNullOrEmpty()
    }

    private fun dispatchDateFilter() {
        // Each page gets its own new map. A fragment that is not an OrderListView, or that
        // getFragment returns as null, is skipped by the safe cast.
        orderTypes.indices.forEach { index ->
            (adapter?.getFragment(index) as? OrderListView)?.showQueryParams(
                mutableMapOf(
                    "start_date" to startDate,
                    "end_date" to endDate
                )
            )
        }
    }

    override fun isStatusBarTranslucent() = false
}
