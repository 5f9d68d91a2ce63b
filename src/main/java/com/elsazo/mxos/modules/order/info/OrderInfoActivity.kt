/*
 * Shows one order as a multi-type list and runs the bottom action button according to the order's
 * status code. initViews reads the order from the intent, and initExtras only forwards it to the
 * presenter if initViews has already run. The presenter is built around the same items list that
 * the adapter draws, so the presenter fills and changes rows while the activity only asks for
 * redraws. Row taps arrive in onItemEvent, which opens picker screens through ARouter with request
 * codes. onActivityResult merges each picker's result back into the single OrderInfoItem row, and
 * photo rows get a placeholder entry that the upload result later fills in or removes.
 */
package com.elsazo.mxos.modules.order.info

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elsazo.mxbase.permission.PermissionCallback
import com.elsazo.mxbase.permission.PermissionRequester
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.BaseTitleActivity
import com.elsazo.mxos.base.view.hide
import com.elsazo.mxos.base.view.show
import com.elsazo.mxos.dialog.BaseBottomDialog
import com.elsazo.mxos.modules.order.dialog.ConfirmDialog
import com.elsazo.mxos.modules.order.dialog.ImagePickDialog
import com.elsazo.mxos.modules.order.info.contact.OrderInfoContract
import com.elsazo.mxos.modules.order.info.contact.OrderInfoPresenter
import com.elsazo.mxos.modules.order.info.contact.OrderInfoView
import com.elsazo.mxos.modules.order.info.delegate.ActionItemDelegate
import com.elsazo.mxos.modules.order.info.delegate.ChangeDelegate
import com.elsazo.mxos.modules.order.info.delegate.CountAmountDelegate
import com.elsazo.mxos.modules.order.info.delegate.MaterialItemDelegate
import com.elsazo.mxos.modules.order.info.delegate.OrderDetailInfoDelegate
import com.elsazo.mxos.modules.order.info.delegate.PhotoItemDelegate
import com.elsazo.mxos.modules.order.info.delegate.PlaceholderDelegate
import com.elsazo.mxos.modules.order.info.delegate.TipDelegate
import com.elsazo.mxos.modules.order.info.model.MaterialItem
import com.elsazo.mxos.modules.order.info.model.OrderInfoData
import com.elsazo.mxos.modules.order.info.model.OrderInfoItem
import com.elsazo.mxos.modules.order.info.model.OrderPhotoItem
import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import com.elsazo.mxos.modules.order.model.OrderMaterialData
import com.elsazo.mxos.modules.order.reason.model.SingleSelectItem
import com.elsazo.mxos.modules.order.widght.photo.PhotoLayoutView
import com.elsazo.mxos.modules.shop.model.ShopItem
import com.elsazo.mxos.modules.widget.LoadingFrame
import com.elsazo.selectimage.SelectImageHelper
import com.elsazo.selectimage.SelectImageService
import com.elsazo.service.ServiceManager
import com.tbruyelle.rxpermissions2.Permission
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ItemEventListener
import common.base.adapter.ListItem

/**
 * Every redraw in this class goes through notifyDataSetChanged, on the adapter directly or through
 * notifyDataChanged.
 */
@SuppressLint("NotifyDataSetChanged")
@Route(
    path = "/order/info"
)
/**
 * Serves three roles: the presenter's view (OrderInfoView), the adapter's row-event sink
 * (ItemEventListener) and the receiver of picked images (SelectImageService.Callback).
 */
class OrderInfoActivity : BaseTitleActivity(), OrderInfoView, ItemEventListener,
    SelectImageService.Callback {

    /**
     * Created in initActivityData over items, and null before that, so every call on it is
     * null-safe.
     */
    private var adapter: ItemCountAdapter<ListItem>? = null
    /**
     * Created in initExtras and released in onReleaseResources; calls before or after that are
     * skipped through the safe call.
     */
    private var presenter: OrderInfoContract? = null
    /**
     * Last material selection returned by the purchase screen; null means nothing has been chosen
     * yet.
     */
    private var materialData: OrderMaterialData? = null
    /**
     * The order passed in the intent; its orderStatus selects the branch in initViews,
     * onSubmitClick and refreshClickLayoutState.
     */
    private var orderData: OrderInfoData? = null
    private var deleteDialog: ConfirmDialog? = null
    /**
     * Photo row whose "add" action opened the image picker; addUploadingPhoto puts the picked
     * image into this row and then clears it.
     */
    private var pendingPhotoItem: OrderPhotoItem? = null
    /**
     * The one list shared with the adapter and the presenter; it must be changed in place, because
     * replacing the instance would leave them drawing and editing a different list.
     */
    private var items: MutableList<ListItem> = ArrayList()
    /**
     * All form fields are read and written through the first OrderInfoItem row; it returns null
     * while the presenter has not added one, and later rows of that type are ignored.
     */
    private fun findOrderInfoItem(): OrderInfoItem? {
        return items.firstOrNull { it is OrderInfoItem }
                as OrderInfoItem?
    }

    /**
     * A status that matches none of the branches makes the button do nothing.
     */
    private fun onSubmitClick() {
        // the bottom button acts according to the current order status
        when (orderData?.orderStatus) {
            100 -> {
                // True as soon as any row in the list is a MaterialItem.
                var hasMaterial = false
                for (item in items) {
                    if (item is MaterialItem) {
                        hasMaterial = true
                    }
                }
                val info = findOrderInfoItem()
                // Only a present but empty templateId blocks the tap with a toast; a null
                // templateId, or no info row at all, makes the comparison false and the flow
                // continues.
                if (info?.templateId?.isEmpty() == true) {
                    ToastUtil.show(ResUtil.getString(2131493063))
                    return
                }
                // With no MaterialItem row in the list, tapping opens the purchase screen instead
                // of saving.
                if (!hasMaterial) {
                    goToBuyMaterial()
                } else {
                    // The save only runs from the dialog's action button; its cancel button just
                    // dismisses it.
                    val dialog = ConfirmDialog(ResUtil.getString(2131492995))
                    dialog.setCancelListener(TipDismissListener(dialog))
                    dialog.setActionListener(object : BaseBottomDialog.ActionListener {
                        override fun onAction() {
                            presenter?.saveOrder()
                        }
                    })
                    // Not cancelable, so the confirm dialogs here can only be closed through their
                    // two buttons.
                    dialog.isCancelable = false
                    dialog.show(supportFragmentManager, "orderTipDialog")
                }
            }
            4, 5, 13 -> {
                // Each photo row submits on its own, so two photo rows give two
                // submitPayCredentials calls; a row with no photos still submits an empty list.
                items.forEach { baseBean ->
                    if (baseBean is OrderPhotoItem) {
                        // Nothing is sent when the order has no id.
                        orderData?.orderId?.let { orderId ->
                            val photos = ArrayList<String>()
                            baseBean.photos.forEach { photos.add(it.url) }
                            presenter?.submitPayCredentials(orderId, photos)
                        }
                    }
                }
            }
            7, 10 -> {
                // Statuses 7 and 10 share this confirm dialog, and confirming calls finishOrder.
                val dialog = ConfirmDialog(ResUtil.getString(2131493027))
                dialog.setCancelListener(ReturnRejectDismissListener(dialog))
                dialog.setActionListener(object : BaseBottomDialog.ActionListener {
                    override fun onAction() {
                        val orderId = orderData?.orderId
                        if (orderId != null) {
                            presenter?.finishOrder(orderId)
                        }
                    }
                })
                dialog.isCancelable = false
                dialog.show(supportFragmentManager, "RETURN_REJECT")
            }
            200 -> {
                // Status 200 asks for confirmation and then calls submitBackForm, which gets no
                // arguments from here.
                val dialog = ConfirmDialog(ResUtil.getString(2131492995))
                dialog.setCancelListener(CreateReturnDismissListener(dialog))
                dialog.setActionListener(object : BaseBottomDialog.ActionListener {
                    override fun onAction() {
                        presenter?.submitBackForm()
                    }
                })
                dialog.isCancelable = false
                dialog.show(supportFragmentManager, "CREATE_RETURN_ORDER")
            }
        }
    }

    /**
     * Confirming cancels the order through the presenter, and only when orderId is present.
     */
    private fun showDeleteDialog() {
        val dialog = ConfirmDialog(
            ResUtil.getString(2131493003),
            ResUtil.getString(2131492922),
            ResUtil.getString(2131492939)
        )
        dialog.setCancelListener(DeleteTipDismissListener(dialog))
        dialog.setActionListener(object : BaseBottomDialog.ActionListener {
            override fun onAction() {
                val orderId = orderData?.orderId
                if (orderId != null) {
                    presenter?.cancelOrder(orderId)
                }
            }
        })
        // The shown dialog is also stored in deleteDialog.
        deleteDialog = dialog
        deleteDialog?.isCancelable = false
        deleteDialog?.show(supportFragmentManager, "orderDeleteTipDialog")
    }

    /**
     * The picker dialog's cancel button is wired to taking a photo and its action button to
     * choosing from the album; each asks for its permission first.
     */
    private fun showImagePickDialog() {
        val imagePickDialog = ImagePickDialog()
        val service = ServiceManager.getService(
            SelectImageService::class.java
        )

        imagePickDialog.setCancelListener(TakePhotoOptionListener(this, service))
        imagePickDialog.setActionListener(ChooseAlbumOptionListener(this, service))
        // Unlike the confirm dialogs, this one can be dismissed by tapping outside or pressing
        // back.
        imagePickDialog.isCancelable = true
        imagePickDialog.show(supportFragmentManager, "choose_picture_dialog")
    }

    private fun goToBuyMaterial() {
        // Sends the current material selection, or a fresh OrderMaterialData carrying only the
        // info row's templateId when none exists; the result comes back under request code 1001.
        ARouter.getInstance().build("/order/material/buy").withSerializable(
            "order_material",
            materialData ?: OrderMaterialData().also { data ->
                val item = findOrderInfoItem()
                data.templateId = item?.templateId
            }
        ).navigation(this, 1001)
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold)
    }

    /**
     * Only status 200 changes the button state: it is enabled only when both orderCode and
     * reasonId are non-empty, so an order code with an empty reason leaves it disabled. Other
     * statuses leave the button as it is.
     */
    private fun refreshClickLayoutState() {
        when (orderData?.orderStatus) {
            200 -> {
                findViewById<LinearLayout>(R.id.clickLayout).isEnabled =
                    findOrderInfoItem()?.orderCode?.isNotEmpty() == true && findOrderInfoItem()?.reasonId?.isNotEmpty() == true
            }
        }
    }

    /**
     * Passing null resets the material summary to count "0" and price "0" and shows the add icon
     * again.
     */
    private fun clearMaterial() {
        updateMaterial(null)
    }

    override fun finishWithOk() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Cancelled or failed results are ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // The template picker (event 12) and the reason picker (event 14) both return under
            // 1005, and the item's type string tells them apart.
            1005 -> {
                data?.let {
                    // 单条信息的回填
                    // value 文字显示  key id
                    val singleSelectItem =
                        data.getSerializableExtra("single_list_selected_id") as? SingleSelectItem
                    singleSelectItem?.let { item ->
                        val info = findOrderInfoItem()
                        info?.apply {
                            when (item.type) {
                                // 模板
                                "single_list_type_template" -> {
                                    // 清除之前数据
                                    if (templateId == item.key.toString() && templateName == item.value.toString()) return
                                    // A different template drops the current material selection
                                    // before the new id and name are stored.
                                    clearMaterial()
                                    templateId = item.key.toString()
                                    templateName = item.value.toString()
                                }
                                // 退货原因
                                "single_list_type_reason" -> {
                                    reasonId = item.key.toString()
                                    reasonText = item.value.toString()
                                }
                            }
                        }
                        notifyDataChanged()
                    }
                }
                refreshClickLayoutState()
            }
            // Result from the shop picker opened by event 11.
            1006 -> {
                // 选择完门店
                data?.let {
                    val shopItem = data.getSerializableExtra("shop_data")
                    if (shopItem != null) {
                        // An extra of another type is not applied, but the list is still redrawn.
                        if (shopItem is ShopItem) {
                            updateShop(shopItem)
                        }
                        notifyDataChanged()
                    }
                    refreshClickLayoutState()
                }
            }
            // Result from the received-order list opened by event 13; a missing code or id in the
            // chosen order is stored as an empty string.
            1003 -> {
                data?.let {
                    val orderData =
                        data.getSerializableExtra("order_data") as? OrderInfoData
                    orderData?.let { od ->
                        findOrderInfoItem()?.let { item ->
                            item.orderCode = od.orderDetailData?.orderCode ?: ""
                            item.orderId = od.orderDetailData?.orderId ?: ""
                        }
                        notifyDataChanged()
                        // The chosen order's detail is also passed to the presenter with the value
                        // 3.
                        presenter?.setOrderDetail(od.orderDetailData, 3)
                    }
                }
                refreshClickLayoutState()
            }
            // Result from the material purchase screen; a missing extra or an extra of the wrong
            // type leaves the material unchanged.
            1001 -> {
                data?.let {
                    val materialData =
                        data.getSerializableExtra("order_material") as? OrderMaterialData
                    materialData?.let { g ->
                        updateMaterial(g)
                    }
                }
            }
        }
    }

    /**
     * Stores the selection and sends the presenter a summary detail with the value 1. Count 3 and
     * amount 12.5 become orderNum "3" and price "12.5"; null gives "0", "0" and a null category
     * list.
     */
    private fun updateMaterial(materialData: OrderMaterialData?) {
        this.materialData = materialData
        presenter?.apply {
            val detail = OrderDetailData()
            detail.orderNum = materialData?.count?.toString() ?: "0"
            detail.price = materialData?.amount?.toString() ?: "0"
            detail.addMaterialCategoryList = materialData?.materialCategoryList
            setOrderDetail(
                detail, 1
            )
        }

        // A null materialData also counts as empty here, so after clearMaterial the add icon is
        // shown with the first submit label.
        if (materialData?.materialList.isNullOrEmpty()) {
            findViewById<ImageView>(R.id.addView).show()
            findViewById<TextView>(R.id.submitText).text =
                ResUtil.getString(2131492988)
        } else {
            findViewById<ImageView>(R.id.addView).hide()
            findViewById<TextView>(R.id.submitText).text =
                ResUtil.getString(2131492996)
        }

        notifyDataChanged()
    }

    /**
     * A shop with the same shopCode keeps every field; a different shop clears the row through
     * clearFields before the new code and id are stored.
     */
    private fun updateShop(shopItem: ShopItem) {
        // 因门店更换而需要重置数据
        findOrderInfoItem()?.let { item ->
            if (shopItem.shop.shopCode != item.shopCode) {
                item.clearFields()
                item.shopCode = shopItem.shop.shopCode
                item.shopId = shopItem.shop.shopId
            }
        }
    }

    /**
     * The adapter wraps the shared items list, and the added delegates provide the row types it
     * can draw.
     */
    override fun initActivityData() {
        super.initActivityData()
        adapter = ItemCountAdapter(
            baseContext,
            items
        )
        adapter?.apply {
            addDelegate(TipDelegate())
            addDelegate(PlaceholderDelegate())
            addDelegate(OrderDetailInfoDelegate())
            addDelegate(ChangeDelegate())
            addDelegate(MaterialItemDelegate())
            addDelegate(CountAmountDelegate())
            addDelegate(PhotoItemDelegate())
            addDelegate(ActionItemDelegate())
        }
        adapter?.setItemEventListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(
                baseContext,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = this@OrderInfoActivity.adapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Only the last row gets a 150 dp bottom offset; with six items that is
                    // position 5, and an empty list gives -1, which matches no row.
                    val limit = items.size - 1
                    if (parent.getChildAdapterPosition(view) == limit) {
                        outRect.set(0, 0, 0, DensityUtil.dp2px(150))
                    }
                }
            })
        }
    }

    override fun initActivityListeners() {
        super.initActivityListeners()
        // The whole bottom layout is the tap target for the status-driven submit.
        findViewById<LinearLayout>(R.id.clickLayout).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                onSubmitClick()
            }
        })
    }


    override fun initExtras() {
        super.initExtras()
        // The presenter receives the same items instance the adapter draws, so rows it adds show
        // up after the next notifyDataChanged.
        presenter = OrderInfoPresenter(items)
        presenter?.attachView(this)
        orderData?.let {
            presenter?.setOrderInfo(it)
        }
    }

    override fun initViews() {
        super.initViews()
        // A missing extra gives a null order, which falls into the else branch and leaves the
        // bottom layout untouched.
        orderData = intent.getSerializableExtra("order_data") as OrderInfoData?
        var title: String
        when (orderData?.orderStatus) {
            100 -> {
                // The add icon is shown only for status 100; updateMaterial hides it again once a
                // material list is present.
                findViewById<ImageView>(R.id.addView).show()
                findViewById<FrameLayout>(R.id.bottomLayout).show()
                findViewById<TextView>(R.id.submitText).text =
                    ResUtil.getString(2131492988)
                title = ResUtil.getString(2131493001)
            }
            4, 5 -> {
                findViewById<FrameLayout>(R.id.bottomLayout).show()
                findViewById<TextView>(R.id.submitText).text =
                    ResUtil.getString(2131493040)
                title = ResUtil.getString(2131493005)
            }
            13 -> {
                findViewById<FrameLayout>(R.id.bottomLayout).show()
                findViewById<TextView>(R.id.submitText).text =
                    ResUtil.getString(2131493058)
                title = ResUtil.getString(2131493005)
            }
            7, 10 -> {
                findViewById<FrameLayout>(R.id.bottomLayout).show()
                findViewById<TextView>(R.id.submitText).text =
                    ResUtil.getString(2131493000)
                title =
                    if (orderData?.orderStatus == 10) ResUtil.getString(2131493036) else ResUtil.getString(
                        2131493005
                    )
            }
            200 -> {
                findViewById<FrameLayout>(R.id.bottomLayout).show()
                findViewById<TextView>(R.id.submitText).text =
                    ResUtil.getString(2131492997)
                // Sets the button state from whatever the items list holds at this point.
                refreshClickLayoutState()
                title = ResUtil.getString(2131493022)
            }
            else -> {
                // Statuses 9, 11 and 12 share one title; any other status gets the default title.
                title =
                    if (orderData?.orderStatus == 9 || orderData?.orderStatus == 11 || orderData?.orderStatus == 12) ResUtil.getString(
                        2131493036
                    ) else ResUtil.getString(2131493005)
            }
        }

        setTitleText(title)
    }

    override fun onReleaseResources() {
        super.onReleaseResources()
        // Lets the presenter release what it holds once the base class frees its own resources.
        presenter?.release()
    }

    override fun onItemEvent(
        type: Int,
        item: ListItem?,
        position: Int,
        data: Map<String, Any>?
    ) {
        // Type codes come from the row delegates; a code not listed here is ignored.
        when (type) {
            2 -> {
                // 去买料
                goToBuyMaterial()
            }
            // For photo rows, the data map's "action" value picks add, delete or preview, and
            // position is the index within that row's photos.
            3 -> {
                item?.let { baseData ->
                    if (baseData is OrderPhotoItem) {
                        when (data?.get("action")) {
                            "add" -> {
                                pendingPhotoItem = baseData
                                showImagePickDialog()
                            }
                            "delete" -> {
                                // A position outside the photo list is ignored, so stale taps do
                                // not remove anything.
                                if (position < baseData.photos.size) {
                                    baseData.photos.removeAt(position)
                                    notifyDataChanged()
                                }
                            }
                            "preview" -> {
                                // Opens the preview screen with the URL stored for that photo
                                // entry.
                                ARouter.getInstance().build("/image/preview").withString(
                                    "image_path",
                                    baseData.photos[position].url
                                ).navigation(this)
                            }
                        }
                    }
                }

            }
            4 -> {
                showDeleteDialog()
            }
            11 -> {
                // 选择门店
                item?.let { baseData ->
                    if (baseData is OrderInfoItem) {
                        // The current shopId is passed so the picker can show the current choice;
                        // the result arrives under 1006.
                        ARouter.getInstance().build("/shop/select").withInt("shop_mode", 1)
                            .withString("shop_data", findOrderInfoItem()?.shopId)
                            .navigation(this, 1006)
                    }
                }
            }
            12 -> {
                // 选择模板，需先选门店
                item?.let { baseData ->
                    if (baseData is OrderInfoItem) {
                        val shopId = findOrderInfoItem()?.shopId
                        // Template and order pickers both need a shop first: a null or empty
                        // shopId shows a toast and opens nothing.
                        if (shopId.isNullOrEmpty()) {
                            ToastUtil.show(ResUtil.getString(2131492913))
                            return
                        }
                        ARouter.getInstance().build("/list/single/select")
                            .withString("order_list_select_type", "single_list_type_template")
                            .withString("single_list_selected_id", findOrderInfoItem()?.templateId)
                            .withString("shop_id", shopId)
                            .navigation(this, 1005)
                    }
                }
            }
            13 -> {
                // 选择订单，需先选门店
                item?.let { baseData ->
                    if (baseData is OrderInfoItem) {
                        val shopId = findOrderInfoItem()?.shopId
                        if (shopId.isNullOrEmpty()) {
                            ToastUtil.show(ResUtil.getString(2131492913))
                            return
                        }
                        // Opens the received-order list filtered by the chosen shop, with
                        // from_type "C"; the result comes back under 1003.
                        ARouter.getInstance().build("/order/received/list")
                            .withString("from_type", "C")
                            .withString("shop_id", shopId)
                            .navigation(this, 1003)
                    }
                }
            }
            14 -> {
                // 退货原因
                item?.let { baseData ->
                    if (baseData is OrderInfoItem) {
                        // The reason picker needs no shop and passes the current reasonId as the
                        // preselected entry.
                        ARouter.getInstance().build("/list/single/select")
                            .withString("order_list_select_type", "single_list_type_reason")
                            .withString("single_list_selected_id", findOrderInfoItem()?.reasonId)
                            .navigation(this, 1005)
                    }
                }
            }

        }
    }

    override fun onResultResponse(code: Int, msg: String?) {
        // Code 0 closes the screen with RESULT_OK; any other code shows the message, and stays
        // silent when the message is null.
        when (code) {
            0 -> {
                finishWithOk()
            }
            else -> {
                msg?.let {
                    ToastUtil.show(it)
                }
            }
        }
    }

    override fun hideLoading() {
        findViewById<LoadingFrame>(R.id.loadingView).hide()
    }

    /**
     * Finds the placeholder with the given tag in every photo row. A non-empty url is stored and
     * the entry's type becomes 1; a null or empty url marks the entry for removal and shows a
     * toast.
     */
    override fun updateUploadedPhoto(tag: String, url: String?) {
        items.forEach { baseBean ->
            if (baseBean is OrderPhotoItem) {
                baseBean.photos?.let {
                    var fileIndex = -1
                    it.forEachIndexed { index, photoItem ->
                        if (photoItem.tag == tag) {
                            photoItem.url = url ?: ""
                            if (url.isNullOrEmpty()) {
                                fileIndex = index
                            } else {
                                photoItem.type = 1
                            }
                        }
                    }
                    // an empty url means the upload failed, so the placeholder is dropped
                    if (fileIndex in 0 until it.size) {
                        it.removeAt(fileIndex)
                        ToastUtil.show(ResUtil.getString(2131492984))
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun showLoading() {
        findViewById<LoadingFrame>(R.id.loadingView).showLoading()
    }

    override fun addUploadingPhoto(uri: Uri?) {
        // The tag built from the current time links this placeholder to the later
        // updateUploadedPhoto call for the same upload.
        val tag = "uploading:" + System.currentTimeMillis()
        val item = PhotoLayoutView.PhotoItem(tag, uri.toString(), "", 0)
        // The entry starts with type 0 and goes into the row that asked for the image; with no
        // pending row it is not added anywhere, but the upload still starts.
        pendingPhotoItem?.photos?.add(item)
        adapter?.notifyDataSetChanged()
        // Cleared so the next image needs a fresh "add" tap on a row.
        pendingPhotoItem = null
        // The upload gets the tag, the order status (-1 without an order) and the image URI as a
        // string.
        presenter?.uploadImage(tag, orderData?.orderStatus ?: -1, uri.toString())
    }

    override fun onImagesSelected(uriList: List<Uri>?) {
        // Picked URIs are handed to SelectImageHelper with this activity as context.
        SelectImageHelper.handleImages(this, uriList)
    }

    override fun getLayoutId(): Int {
        return 2131361827
    }

    /**
     * Album option: asks for storage read permission and then opens the image chooser through the
     * service.
     */
    private class ChooseAlbumOptionListener(
        private val activity: OrderInfoActivity,
        private val service: SelectImageService
    ) : BaseBottomDialog.ActionListener {
        override fun onAction() {
            PermissionRequester.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                StoragePermissionCallback(this)
            )
        }

        class StoragePermissionCallback(private val option: ChooseAlbumOptionListener) :
            PermissionCallback {
            override fun onResult(permission: Permission?) {
                // A granted permission opens the chooser; a denied one only shows a toast.
                if (permission!!.granted) {
                    option.service.chooseImage(option.activity)
                } else {
                    ToastUtil.show(ResUtil.getString(2131493068))
                }
            }
        }
    }

    /**
     * Camera option, attached as the picker dialog's cancel listener: asks for camera permission
     * and then starts image capture through the service.
     */
    private class TakePhotoOptionListener(
        private val activity: OrderInfoActivity,
        private val service: SelectImageService
    ) : BaseBottomDialog.CancelListener {
        override fun onCancel() {
            PermissionRequester.request(
                Manifest.permission.CAMERA,
                OrderInfoActivity.TakePhotoOptionListener.CameraPermissionCallback(this)
            )
        }

        class CameraPermissionCallback(private val option: TakePhotoOptionListener) :
            PermissionCallback {
            override fun onResult(permission: Permission?) {
                // A granted permission starts the camera; a denied one only shows a toast.
                if (permission!!.granted) {
                    option.service.takeImage(option.activity)
                } else {
                    ToastUtil.show(ResUtil.getString(2131493067))
                }
            }
        }
    }

    /**
     * Each of these four listeners only dismisses its dialog, so the cancel button never runs the
     * dialog's action.
     */
    private class TipDismissListener(private val dialog: ConfirmDialog) :
        BaseBottomDialog.CancelListener {
        override fun onCancel() {
            // 取消提交
            dialog.dismiss()
        }
    }

    private class DeleteTipDismissListener(private val dialog: ConfirmDialog) :
        BaseBottomDialog.CancelListener {
        override fun onCancel() {
            dialog.dismiss()
        }
    }

    private class ReturnRejectDismissListener(private val dialog: ConfirmDialog) :
        BaseBottomDialog.CancelListener {
        override fun onCancel() {
            dialog.dismiss()
        }
    }

    private class CreateReturnDismissListener(private val dialog: ConfirmDialog) :
        BaseBottomDialog.CancelListener {
        override fun onCancel() {
            dialog.dismiss()
        }
    }
}
