/*
 * Shows a list of shop sales for a date range and lets the user pick a shop from it.
 * initActivityData reads the start and end dates from the intent and seeds the list with a
 * calendar item. initExtras then attaches a ShopSalePresenter and asks it for sales in that range,
 * so the dates must be read before initExtras runs. The presenter calls back onShopList with a
 * full list that replaces everything shown. Tapping an entry that is a Shop hands it to
 * AccountService and closes the screen, and the presenter is released in onReleaseResources so
 * that late replies find no view.
 */
package com.elsazo.mxos.modules.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.LogUtil
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.util.StatusBarUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseActivity
import com.elsazo.mxos.list.delegate.TextItemDelegate
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.Shop
import com.elsazo.mxos.modules.common.model.StyledTextItem
import com.elsazo.mxos.modules.shop.adapter.CalendarItemDelegate
import com.elsazo.mxos.modules.shop.adapter.ShopAllItemDelegate
import com.elsazo.mxos.modules.shop.adapter.ShopSaleItemDelegate
import com.elsazo.mxos.modules.shop.callback.ShopInfoCallback
import com.elsazo.mxos.modules.shop.callback.ShopListCallback
import com.elsazo.mxos.modules.shop.callback.ShopSalePresenter
import com.elsazo.mxos.modules.shop.model.CalendarItem
import com.elsazo.service.ServiceManager

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/shop/select/sale")
class ShopSaleSelectActivity : BaseActivity(), ShopListCallback, ItemEventListener {

    /**
     * Backing list handed to the adapter; onShopList mutates this same object and then calls
     * notifyDataSetChanged.
     */
    private val items = ArrayList<ListItem>()
    private var adapter: ItemCountAdapter<ListItem>? = null

    private var presenter: ShopInfoCallback? = null
    private var startDate: String? = null
    private var endDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarMode(this, false)
    }

    override fun initActivityData() {

        intent.getStringExtra("startDate").also { startDate = it  }
        intent.getStringExtra("endDate").also { endDate = it }

        // Placeholder so the calendar header shows before the presenter answers; onShopList later
        // clears it along with everything else, and the presenter's list starts with its own
        // calendar item.
        items.add(CalendarItem().apply { setStartDate(startDate); setEndDate(endDate) })

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = ItemCountAdapter(baseContext, items).apply {
            addDelegate(CalendarItemDelegate())
            addDelegate(ShopSaleItemDelegate())
            addDelegate(ShopAllItemDelegate())
            addDelegate(TextItemDelegate())
            setItemEventListener(this@ShopSaleSelectActivity)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Moves the background card by the opposite of each scroll step so it tracks the
                // list content; for example, scrolling down 30 px shifts it up 30 px, and the
                // offset builds up across calls.
                findViewById<View>(R.id.backgroundCardView).run {
                    translationY -= dy
                }
                LogUtil.log("onScrolled", "dx:${dx},dy:${dy}")
            }
        })
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        findViewById<View>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                ShopSaleSelectActivity@onBackPressed()
            }
        })
    }

    override fun initExtras() {
        presenter = ShopSalePresenter().apply {
            attachView(this@ShopSaleSelectActivity)
        }
        presenter?.loadShopSales(startDate, endDate, null)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleView).run {
            text = ResUtil.getString(R.string.shop_sale_select_title)
        }
    }

    override fun onReleaseResources() {
        presenter?.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_sale_select
    }

    /**
     * Replaces the whole list with the presenter's result and appends an empty styled text item
     * with 60 dp of bottom padding, which leaves room below the last row.
     */
    override fun onShopList(list: List<ListItem>) {
        items.clear()
        items.addAll(list)

        items.add(StyledTextItem().apply {
            setPaddingBottom(DensityUtil.dp2px(60))
        })

        adapter?.notifyDataSetChanged()
    }

    override fun onItemEvent(position: Int, data: ListItem?, type: Int, params: MutableMap<String, Any>?) {
        // Only entries that are Shop instances react; any other tap, such as one on the calendar
        // item, is ignored and the screen stays open.
        if (data is Shop) {
            ServiceManager.getService(AccountService::class.java).selectShop(data)
            this.finish()
        }
    }
}
