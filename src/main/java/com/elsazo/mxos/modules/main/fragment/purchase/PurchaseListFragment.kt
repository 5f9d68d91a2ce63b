/*
 * Shows a vertical list of purchase rows: a counts row followed by a create row, each drawn by the
 * delegate that claims its item type. initViews seeds the list and registers for shop changes, and
 * initListeners creates and attaches the presenter. onResume or a shop change then asks the
 * presenter for fresh counts, which come back through updateList. onDestroyView removes the
 * listener and detaches the presenter, so later responses no longer reach this fragment.
 */
package com.elsazo.mxos.modules.main.fragment.purchase

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ListItem
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseFragment
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.account.Shop
import com.elsazo.mxos.modules.main.fragment.purchase.model.PurchaseCreateModel
import com.elsazo.mxos.modules.main.fragment.purchase.model.PurchaseTypeModel
import com.elsazo.mxos.modules.main.fragment.purchase.presenter.PurchaseListPresenter
import com.elsazo.mxos.modules.main.fragment.purchase.presenter.PurchaseListPresenterImpl
import com.elsazo.mxos.modules.main.fragment.purchase.presenter.PurchaseListView
import com.elsazo.mxos.modules.main.fragment.purchase.delegate.OrderItemDelegate
import com.elsazo.mxos.modules.main.fragment.purchase.delegate.PurchaseTypeDelegate
import com.elsazo.service.ServiceManager

class PurchaseListFragment : BaseFragment(), PurchaseListView, AccountService.ShopChangeListener {

    private var presenter: PurchaseListPresenter? = null
    /**
     * The adapter is built on this same list instance, so updates must change it in place rather
     * than replace it, or the adapter keeps drawing the old rows.
     */
    private val items = mutableListOf<ListItem>()
    private var adapter: ItemCountAdapter<ListItem>? = null

    override fun updateList(list: List<ListItem>) {
        // Clear then add keeps the list reference the adapter holds while swapping every row for
        // the new ones.
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun onShopChanged(shop: Shop?) {
        // Counts depend on the shop, so a switch refetches them; before initListeners runs the
        // presenter is null and nothing is requested.
        presenter?.loadPurchaseCounts()
    }

    override fun findViews() {
    }

    override fun initViews() {
        // These two rows are shown until the first counts response replaces them.
        items.add(PurchaseTypeModel())
        items.add(PurchaseCreateModel())

        adapter = ItemCountAdapter(context, items)
        adapter?.addDelegate(PurchaseTypeDelegate())
        adapter?.addDelegate(OrderItemDelegate())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        ServiceManager.getService(AccountService::class.java).registerShopChangeListener(this)
    }

    override fun onDestroyView() {
        // Unregistering first stops a shop change from starting a load for a view that is already
        // gone.
        ServiceManager.getService(AccountService::class.java).unregisterShopChangeListener(this)
        presenter?.release()
        super.onDestroyView()
    }

    override fun initListeners() {
        presenter = PurchaseListPresenterImpl()
        presenter?.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        presenter?.loadPurchaseCounts()
    }

    override fun getLayoutId(): Int {
        return 2131361854
    }
}
