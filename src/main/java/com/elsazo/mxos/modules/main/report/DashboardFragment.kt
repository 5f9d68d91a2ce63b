/*
 * Shows a scrolling dashboard for a chosen date range: a calendar row, statistic cards, a link
 * entry and a text footer, all drawn by one ItemCountAdapter with a delegate per item kind. The
 * range lives in calendarItem, and whenever it changes, the fragment resumes or the shop changes,
 * it is passed to ReportPresenter.loadData. The showItems callback replaces the cards, initViews
 * builds placeholders and registers for shop changes, and onDestroyView undoes the registration
 * and releases the presenter.
 */
package com.elsazo.mxos.modules.main.report

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxbase.util.DateHelper
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseFragment
import com.elsazo.mxos.base.util.DateUtils
import com.elsazo.mxos.network.ServerTime
import com.elsazo.mxos.list.delegate.TextItemDelegate
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.Shop
import com.elsazo.mxos.modules.calendar.CalendarService
import com.elsazo.mxos.modules.common.model.StyledTextItem
import com.elsazo.mxos.modules.main.fragment.data.model.CalendarItem
import com.elsazo.mxos.modules.main.fragment.data.model.DetailStatisticItem
import com.elsazo.mxos.modules.main.fragment.data.model.MixedValueItem
import com.elsazo.mxos.modules.main.fragment.data.model.SalesStatisticItem
import com.elsazo.mxos.modules.main.fragment.data.model.SaleTrendItem
import com.elsazo.mxos.modules.main.fragment.data.model.ShopStatisticItem
import com.elsazo.mxos.modules.main.fragment.data.model.StatisticItem
import com.elsazo.mxos.modules.main.report.delegate.BusinessSummaryDelegate
import com.elsazo.mxos.modules.main.report.delegate.CalendarDelegate
import com.elsazo.mxos.modules.main.report.delegate.GoodsCountDelegate
import com.elsazo.mxos.modules.main.report.delegate.IconDelegate
import com.elsazo.mxos.modules.main.report.delegate.RefundSummaryDelegate
import com.elsazo.mxos.modules.main.report.delegate.SaleChartDelegate
import com.elsazo.mxos.modules.main.report.delegate.SummaryDelegate
import com.elsazo.mxos.modules.main.report.presenter.ReportPresenter
import com.elsazo.mxos.modules.main.report.presenter.ReportView
import com.elsazo.mxos.modules.main.report.presenter.SaleReportPresenter
import com.elsazo.mxos.modules.router.MxRouter
import com.elsazo.service.ServiceManager
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import java.util.ArrayList

@SuppressLint("NotifyDataSetChanged")
class DashboardFragment :
    BaseFragment(),
    ReportView,
    ItemEventListener,
    CalendarService.DateSelectListener,
    AccountService.ShopChangeListener {

    /**
     * Null until initViews finds the RecyclerView; every use is a safe call, so without it
     * notifications are skipped.
     */
    private var adapter: ItemCountAdapter<ListItem>? = null
    private var presenter: ReportPresenter? = null

    /**
     * Handed to the adapter in initViews and rebuilt in place by showItems before
     * notifyDataSetChanged; the list object itself is never replaced.
     */
    private val items = ArrayList<ListItem>()
    /**
     * Holds the selected range and sits at position 0 in every build, which onDateSelected relies
     * on when it refreshes only item 0.
     */
    private val calendarItem = CalendarItem()
    /**
     * Reused across rebuilds so the link entry keeps its icon and url; onItemEvent opens the url
     * on tap.
     */
    private val workbenchEntry = MixedValueItem().apply {
        iconRes = 2131099734
        url = "https://workbench.example/app/workbench"
    }

    override fun getLayoutId(): Int = 2131361855

    override fun findViews() {
    }

    override fun initViews() {

        // Start defaults to one day before today; only startDate is set here.
        calendarItem.startDate = DateHelper.formatTimestamp(DateHelper.getDateBefore(1).time)

        // Placeholder cards shown until showItems rebuilds the list.
        items.add(calendarItem)
        items.add(ShopStatisticItem())
        items.add(SaleTrendItem())
        items.add(StatisticItem())
        items.add(SalesStatisticItem())
        items.add(DetailStatisticItem())
        items.add(workbenchEntry)
        items.add(StyledTextItem().apply {
            text = "${ResUtil.getString(2131493096)}: ${
                DateUtils.formatTimestamp(
                    ServerTime.currentTimeMillis()
                )
            }"
            paddingTop = DensityUtil.dp2px(16)
            paddingBottom = DensityUtil.dp2px(6)
        })

        // If the view or RecyclerView is missing, no adapter is created and later notify calls do
        // nothing.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { recyclerView ->
            adapter = ItemCountAdapter<ListItem>(recyclerView.context, items).apply {
                addDelegate(CalendarDelegate())
                addDelegate(BusinessSummaryDelegate())
                addDelegate(SaleChartDelegate())
                addDelegate(SummaryDelegate())
                addDelegate(RefundSummaryDelegate())
                addDelegate(GoodsCountDelegate())
                addDelegate(IconDelegate())
                addDelegate(TextItemDelegate())
                setItemEventListener(this@DashboardFragment)
            }
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        }

        // Paired with the unregister call in onDestroyView.
        ServiceManager.getService(AccountService::class.java).registerShopChangeListener(this)
    }

    override fun initListeners() {
        // A fresh presenter is made on each call; onDestroyView releases it.
        presenter = SaleReportPresenter()
        presenter?.attachView(this)
    }

    override fun onItemEvent(action: Int, item: ListItem?, position: Int, extras: MutableMap<String, Any>?) {
        when (item) {
            is CalendarItem -> {
                // Opens date selection with the current range and yesterday's date, formatted like
                // the default start; the result comes back through onDateSelected.
                ServiceManager.getService(CalendarService::class.java).selectedDate(
                    calendarItem.startDate, calendarItem.endDate, DateHelper.formatTimestamp(DateHelper.getDateBefore(1).time), this
                )
            }
            is DetailStatisticItem -> {
                // Action 0 opens the per-product sales screen, any other action the shop sales
                // screen; both receive the current range.
                if (action == 0) {
                    ARouter.getInstance().build("/statistic/sale/product")
                        .withString("startDate", calendarItem.startDate)
                        .withString("endDate", calendarItem.endDate)
                        .navigation()
                } else {
                    ARouter.getInstance().build("/shop/select/sale")
                        .withString("startDate", calendarItem.startDate)
                        .withString("endDate", calendarItem.endDate)
                        .navigation()
                }
            }
            is MixedValueItem -> {
                // A null url opens nothing.
                item.url?.let {
                    MxRouter.openUrl(it)
                }
            }
        }
    }

    /**
     * Values are stored as given, even null; only the calendar row is redrawn, then data for the
     * new range is requested.
     */
    override fun onDateSelected(startDate: String?, endDate: String?) {
        calendarItem.startDate = startDate
        calendarItem.endDate = endDate
        adapter?.notifyItemChanged(0)
        presenter?.loadData(calendarItem.startDate, calendarItem.endDate)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from a detail screen refetches the figures.
        presenter?.loadData(calendarItem.startDate, calendarItem.endDate)
    }

    override fun onShopChanged(shop: Shop?) {
        // The shop argument is not read; only the current range is reloaded.
        presenter?.loadData(calendarItem.startDate, calendarItem.endDate)
    }

    override fun showItems(newItems: MutableList<ListItem>) {
        // Rebuilds from scratch: calendar first, then the new cards, the link entry and a text row
        // with only padding, then redraws the whole list.
        items.clear()
        items.add(calendarItem)
        items.addAll(newItems)
        items.add(workbenchEntry)
        items.add(StyledTextItem().apply {
            paddingTop = DensityUtil.dp2px(14)
            paddingBottom = DensityUtil.dp2px(14)
        })
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Unregisters before super, then releases the presenter, so neither keeps calling a
        // fragment whose view is gone.
        ServiceManager.getService(AccountService::class.java).unregisterShopChangeListener(this)
        presenter?.release()
        super.onDestroyView()
    }
}
