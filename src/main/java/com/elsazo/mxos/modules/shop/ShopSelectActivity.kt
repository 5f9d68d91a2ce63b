/*
 * Lists the user's shops and either returns one to the caller or switches the account's current
 * shop. initViews reads the incoming shop id and mode from the intent, and initExtras passes them
 * to a ShopSelectPresenter, so initViews has to run first for those values to reach it. The
 * presenter pushes lists through onShopList, possibly more than once, and each push replaces the
 * items shown. A tap on a ShopItem ends the screen, with the outcome decided by shopMode.
 */
package com.elsazo.mxos.modules.shop

import android.annotation.SuppressLint
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem
import com.alibaba.android.arouter.facade.annotation.Route
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.shop.adapter.ShopInfoItemDelegate
import com.elsazo.mxos.modules.shop.adapter.ShopItemDelegate
import com.elsazo.mxos.modules.shop.callback.ItemSelectCallback
import com.elsazo.mxos.modules.shop.callback.ShopListCallback
import com.elsazo.mxos.modules.shop.callback.ShopSelectPresenter
import com.elsazo.mxos.modules.shop.model.ShopItem
import com.elsazo.service.ServiceManager
import java.io.Serializable

@SuppressLint("NotifyDataSetChanged")
@Route(path = "/shop/select")
class ShopSelectActivity : BaseTitleActivity(), ShopListCallback, ItemEventListener {

    companion object

    private val items = ArrayList<ListItem>()
    private var adapter: ItemCountAdapter<ListItem>? = null

    private var presenter: ItemSelectCallback? = null
    private var shopData: String? = null
    /**
     * A value of 1 means the chosen item is returned to the caller; any other value, including the
     * default 0, changes the account's selected shop.
     */
    private var shopMode: Int = 0


    override fun initActivityData() {
        setTitleText(ResUtil.getString(R.string.shop_select_title))
        adapter = ItemCountAdapter(this, items)
        adapter?.apply {
            addDelegate(ShopInfoItemDelegate())
            addDelegate(ShopItemDelegate())
            setItemEventListener(this@ShopSelectActivity)
        }
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.adapter = adapter
        }.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun initExtras() {
        presenter = ShopSelectPresenter().apply {
            attachView(this@ShopSelectActivity)
        }
        presenter?.loadShopList(shopData, shopMode)
    }

    override fun initViews() {
        super.initViews()
        shopData = intent.getStringExtra("shop_data")
        shopMode = intent.getIntExtra("shop_mode", 0)
    }

    override fun onReleaseResources() {
        presenter?.release()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_select
    }

    /**
     * The presenter calls this once from cached data and again after the account refresh, so each
     * call must fully replace what the previous one showed.
     */
    override fun onShopList(list: List<ListItem>) {
        items.clear()
        items.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    override fun onItemEvent(position: Int, data: ListItem?, type: Int, params: MutableMap<String, Any>?) {
        if (data is ShopItem) {
            if(shopMode == 1)  {
                // Mode 1 returns the whole ShopItem, not an id, under the same shop_data key that
                // carried the incoming id; the cast requires ShopItem to be Serializable.
                setResult(RESULT_OK, Intent().apply { putExtra("shop_data", data as Serializable)})
            } else {
                ServiceManager.getService(AccountService::class.java)
                    .selectShop(data.shop)
            }
            this.finish()

        }
    }
}
