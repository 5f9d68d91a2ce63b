/*
 * Turns an order's status and detail into display rows and sends the order's report actions
 * through the user session: return, cancel, receive, pay proof and save. setOrderInfo rebuilds the
 * rows from the status. It then either copies shop info from the account (statuses 100 and 200) or
 * fetches the order detail, whose response goes through setOrderDetail to splice material sections
 * in after the header. The submit methods read the same rows back: buildSaveForm and buildBackForm
 * walk the list for header and material rows, so what gets sent is whatever those row objects hold
 * at that moment. Network callbacks report to the view, which attachView sets only for an
 * OrderInfoView and release clears.
 */
package com.elsazo.mxos.modules.order.info.contact

import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.network.ApiUrls
import com.elsazo.mxos.network.ErrorMessages
import com.elsazo.mxos.manager.NetworkManager
import com.elsazo.mxos.modules.account.AccountService
import com.elsazo.mxos.modules.order.OrderStatusHelper
import com.elsazo.mxos.modules.order.info.ImageProcessor
import com.elsazo.mxos.modules.order.info.model.ActionItem
import com.elsazo.mxos.modules.order.info.model.MaterialItem
import com.elsazo.mxos.modules.order.info.model.OrderDetailTipItem
import com.elsazo.mxos.modules.order.info.model.OrderInfoData
import com.elsazo.mxos.modules.order.info.model.OrderInfoItem
import com.elsazo.mxos.modules.order.info.model.OrderPhotoItem
import com.elsazo.mxos.modules.order.info.model.OrderStatusItem
import com.elsazo.mxos.modules.order.info.model.SummaryItem
import com.elsazo.mxos.modules.order.info.model.TitleItem
import com.elsazo.mxos.modules.order.info.model.net.OrderReportBackForm
import com.elsazo.mxos.modules.order.info.model.net.OrderReportPayForm
import com.elsazo.mxos.modules.order.info.model.net.OrderReportSaveForm
import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import com.elsazo.mxos.modules.order.model.MaterialCategoryData
import com.elsazo.mxos.modules.order.model.MaterialData
import com.elsazo.mxos.modules.order.widght.photo.PhotoLayoutView
import com.elsazo.mxos.modules.upload.UploadListener
import com.elsazo.mxos.modules.upload.UploadResponse
import com.elsazo.mxos.modules.upload.UploadService
import com.elsazo.mxos.network.base.ApiObserver
import com.elsazo.service.ServiceManager
import common.base.adapter.ListItem
import java.math.BigDecimal

/**
 * Builds the shared, externally owned item list in place and tells the view through notifyDataChanged.
 * The list reference is never replaced.
 */
class OrderInfoPresenter(
    private val items: MutableList<ListItem>
) : OrderInfoContract {

    /**
     * Every use goes through a safe call, so responses that arrive after release() skip view
     * updates, but their toasts still show.
     */
    private var view: OrderInfoView? = null

    /**
     * Header row from the latest setOrderInfo. refreshShopInfo writes shop code and id into it,
     * and buildSaveForm later reads shopId back from the OrderInfoItem found in the list.
     */
    private var headerItem: OrderInfoItem? = null

    /**
     * 提交退单数据
     */
    override fun submitBackForm() {
        // The form is built from the rows before the request starts, so it holds the edits present
        // at the moment of the call.
        val form = buildBackForm()
        view?.showLoading()
        NetworkManager.getInstance().userSession?.reportBack(
            form
        )?.subscribe(object : ApiObserver() {
            override fun onDataObject(data: JSONObject) {
                super.onDataObject(data)
                try {
                    // A missing code compares unequal to both values and shows nothing. A value
                    // that cannot be read as an integer throws, is printed, and the flow still
                    // reaches finishWithOk. So any success payload closes the screen with OK,
                    // whichever code it carries.
                    val code = data.getInteger("code")
                    if (code == 13006 || code == 13007) {
                        ToastUtil.show(ErrorMessages.getErrorMessage(code))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                view?.finishWithOk()
            }

            override fun onFinish() {
                super.onFinish()
                view?.hideLoading()
            }

            // Unlike cancelOrder's handler, this does not call super, so only the toast runs and
            // the screen stays open.
            override fun onErrorMessage(code: Int, message: String?) {
                ToastUtil.show(message)
            }
        })
    }


    /**
     * 填充订单信息
     */
    override fun setOrderInfo(orderInfo: OrderInfoData) {
        // Clearing first keeps rows from a previous order, material sections included, from mixing
        // with the new ones. The list object itself stays the same.
        items.clear()
        // Runs before the header is added, so for statuses 2, 13 and 10 with a non-empty reason
        // the tip becomes the first row.
        addRejectReasonItem(orderInfo)
        val infoItem = OrderInfoItem().apply {
            this.orderInfo = orderInfo
        }
        // Must be set before refreshShopInfo, which writes shop fields into it. The later detail
        // response also finds this row by type to place material sections.
        headerItem = infoItem
        items.add(infoItem)

        // Status picks the rows after the header. For example, 5 adds an editable pay-proof photo
        // row, 8 a read-only one, 200 an empty upload row, and 11 a status row at the top plus
        // return photos. 100 and any unlisted status add nothing more.
        when (orderInfo.orderStatus) {
            1, 2, 4, 5, 13, 6
            -> addPayItems(orderInfo)
            7, 8
            -> addPayImageItem(orderInfo)
            200 -> {
                addPictureLimitItem()
            }
            9, 10, 11, 12
            -> addRefundItems(orderInfo)
        }
        // For statuses 100 and 200 this finishes at once. For others it starts a detail request
        // whose response later calls setOrderDetail, so the notify below first shows the rows
        // without materials.
        refreshShopInfo(orderInfo)
        view?.notifyDataChanged()
    }

    /**
     * 订单详情减货列表，物料Item
     */
    override fun setOrderDetail(orderDetail: OrderDetailData?, categoryType: Int) {
        //移除旧数据
        removeTransientItems()
        // A null detail, or one whose hasMaterials() is false, leaves the list with no material
        // sections, since the old ones were already removed.
        val detail = orderDetail.takeIf { it?.hasMaterials() ?: false }
        if (detail != null) {
            // Each call names one section as (categoryType, titleType): (2, 1) is the order
            // section and (4, 3) the return section. The order matters because the return section
            // is placed after the order section's summary row.
            insertCategoryItems(2, 1, detail, categoryType)
            insertCategoryItems(4, 3, detail, categoryType)
            view?.notifyDataChanged()
        }
    }

    /**
     * Runs when the target is -1 or equals either number of the pair. vt is categoryType for -1
     * and the target otherwise, so the target chooses lists, amounts and title, while categoryType
     * alone chooses the position. Example: target 1 runs only the first call, with vt 1 (plain
     * material title with subtitle, chooseNumber amounts); (4, 3) is skipped. Target 3 runs only
     * the second call, with vt 3.
     */
    private fun insertCategoryItems(
        categoryType: Int,
        titleType: Int,
        orderDetail: OrderDetailData,
        targetCategoryType: Int
    ) {
        if (targetCategoryType == -1 || targetCategoryType == titleType || targetCategoryType == categoryType) {
            val vt = if (targetCategoryType == -1) {
                categoryType
            } else {
                targetCategoryType
            }
            val materialCategories = selectCategoryList(vt, orderDetail)
            if (!materialCategories.isNullOrEmpty()) {
                // The order section goes right after the header. The return section goes after the
                // first SummaryItem, which closes the order section when one was inserted, and
                // otherwise after the header. With no header, indexOfFirst gives -1 and the block
                // starts at index 0.
                val insertIndex = when (categoryType) {
                    2 -> items.indexOfFirst { item -> item is OrderInfoItem }
                    4 -> {
                        val summaryIndex = items.indexOfFirst { item -> item is SummaryItem }
                        if (summaryIndex != -1) {
                            summaryIndex
                        } else {
                            items.indexOfFirst { item -> item is OrderInfoItem }
                        }
                    }
                    else -> -1
                }
                insertMaterialItems(insertIndex, vt, materialCategories, orderDetail)
            }
        }
    }

    /**
     * Flattens every category's materials into one run, so rows carry no category boundaries. A
     * category with a null materialList adds nothing. If all lists are empty, the title and
     * summary still go in as a pair, added with a single addAll starting at insertIndex + 1.
     */
    private fun insertMaterialItems(
        insertIndex: Int,
        categoryType: Int,
        materialCategories: List<MaterialCategoryData>,
        orderDetail: OrderDetailData
    ) {
        val titleItem = createTitleItem(categoryType)
        val orderMaterialList = materialCategories.flatMap { it.materialList ?: emptyList() }
        val itemList = orderMaterialList.map { createMaterialItem(categoryType, it, orderDetail) }

        val summaryItem = createSummaryItem(categoryType, orderDetail)

        items.addAll(insertIndex + 1, listOf(titleItem) + itemList + summaryItem)
    }

    /**
     * filter makes a copy; clear and addAll then write it back into the same list object. Every
     * TitleItem, MaterialItem and SummaryItem is dropped, whoever added it.
     */
    private fun removeTransientItems(){
        val reducedDataList = items.filter {
            !(it is TitleItem || it is MaterialItem || it is SummaryItem)
        }
        items.clear()
        items.addAll(reducedDataList)
    }

    /**
     * Types 1 and 2 use the pro list when the detail's status counts as pro, otherwise the add
     * list. Types 3 and 4 use the return list, and any other value falls back to the add list.
     */
    private fun selectCategoryList(
        categoryType: Int,
        orderDetail: OrderDetailData
    ): List<MaterialCategoryData>? {
        return when (categoryType) {
            1, 2 -> if (OrderStatusHelper.isProStatus(orderDetail.status?.toInt())) {
                orderDetail.proMaterialCategoryList
            } else {
                orderDetail.addMaterialCategoryList
            }
            3, 4 -> orderDetail.returnMaterialCategoryList
            else -> orderDetail.addMaterialCategoryList
        }
    }

    /**
     * Type 2 gets the adjusted-order title and 4 the adjusted-return title; 1 and 3 share the
     * plain material title. Only type 1 also gets the subtitle and item type 2.
     */
    private fun createTitleItem(type: Int): TitleItem {
        return TitleItem().also { item ->
            item.title = ResUtil.getString(
                when (type) {
                    2 -> R.string.adjusted_order_material_title
                    4 -> R.string.adjusted_return_material_title
                    else -> R.string.material_title
                }
            )
            if (type == 1) {
                item.subtitle = ResUtil.getString(R.string.material_title_subtitle)
                item.type = 2
            }
        }

    }

    private fun createMaterialItem(
        categoryType: Int,
        data: MaterialData,
        orderDetail: OrderDetailData
    ): MaterialItem {
        val isPro = OrderStatusHelper.isProStatus(orderDetail.status?.toInt())
        // Types 1 and 3 keep the chooseNumber already on the data. Type 2 takes proDeliveryNum
        // under pro status, else buyNum. Type 4, and any other value, takes backNum. A null on
        // those three counts as 0.
        val amount = when (categoryType) {
            1, 3 -> data.chooseNumber
            2 -> if (isPro) {
                data.proDeliveryNum ?: 0
            } else {
                data.buyNum ?: 0
            }
            else -> data.backNum ?: 0
        }
        return MaterialItem().apply {
            // The MaterialData from the detail is changed in place, not copied: chooseNumber is
            // overwritten with the amount, and a missing materialUnit falls back to unit.
            // buildSaveForm and buildBackForm later read chooseNumber from these same objects.
            this.material = data.also {
                it.materialUnit = data.materialUnit ?: data.unit
                it.chooseNumber = amount
            }
        }
    }

    /**
     * Types 1 and 2 are delivery; anything else is a return. Delivery under pro status uses
     * proDeliveryNum and proDeliveryPrice, other delivery uses orderNum and price, and a return
     * uses backNum and backPrice. For example, type 4 gets the return title and unit with backNum
     * whatever the status. Null values stay null.
     */
    private fun createSummaryItem(categoryType: Int, orderDetail: OrderDetailData): SummaryItem {
        return orderDetail.run {
            val isDeliveryOrder = categoryType == 1 || categoryType == 2
            val isPro = OrderStatusHelper.isProStatus(status?.toInt())
            val title = ResUtil.getString(
                if (isDeliveryOrder) {
                    R.string.order_summary_title
                } else {
                    R.string.return_summary_title
                }
            )
            val unit = ResUtil.getString(
                if (isDeliveryOrder) {
                    R.string.order_summary_unit
                } else {
                    R.string.return_summary_unit
                }
            )
            SummaryItem().apply {
                this.title = title
                this.quantity = if (isDeliveryOrder && isPro){
                    proDeliveryNum?.toLong()
                }else if (isDeliveryOrder){
                    orderNum?.toLong()
                }else{
                    backNum?.toLong()
                }
                this.unit = unit
                amount = if (isDeliveryOrder && isPro) {
                    proDeliveryPrice?.let { BigDecimal(it) }
                } else if (isDeliveryOrder){
                    price?.let { BigDecimal(it) }
                } else {
                    backPrice?.let { BigDecimal(it) }
                }
            }
        }
    }
    
    /**
     * A view that is not an OrderInfoView is ignored and leaves any earlier view attached.
     */
    override fun attachView(view: BaseView?) {
        if (view is OrderInfoView) {
            this.view = view
        }
    }

    override fun release() {
        view = null
    }

    /**
     * Status 1 gets an action row with type 4, and status 2 one with a null type. 4, 5 and 13 get
     * an editable photo row with remark, prefilled with existing pay images. 6 gets a read-only
     * row only when payImageList is not null.
     */
    private fun addPayItems(orderInfo: OrderInfoData) {
        when (orderInfo.orderStatus) {
            1 -> {
                val title = ResUtil.getString(R.string.order_delete)
                items.add(createActionItem(title, 4))
            }
            2 -> {
                val title = ResUtil.getString(R.string.rejected_order_need_create)
                items.add(createActionItem(title))
            }
            4, 5, 13 -> {
                val title = "${ResUtil.getString(R.string.order_pay_credentials)}（${ResUtil.getString(R.string.order_picture_note)}）"
                val remark =
                    String.format(ResUtil.getString(R.string.picture_size_limit), "5")
                val image = orderInfo.orderDetailData?.payImageList
                items.add(createImageItem(title, true, true, remark, image))
            }
            6 -> {
                orderInfo.orderDetailData?.payImageList?.let {
                    val title = ResUtil.getString(R.string.order_pay_credentials)
                    items.add(createImageItem(title, false, false, "", it))
                }
            }
        }
    }

    private fun addPayImageItem(orderData: OrderInfoData) {
        orderData.orderDetailData?.payImageList?.let {
            val title = ResUtil.getString(R.string.order_pay_credentials)
            items.add(createImageItem(title, false, false, "", it))
        }
    }

    /**
     * Status 10 differs from 9, 11 and 12: it gets no status row but gets an action row at the
     * end. The others get an OrderStatusItem at index 0, above even the reject tip. Return photos
     * are shown read-only when present.
     */
    private fun addRefundItems(orderData: OrderInfoData) {
        if (orderData.orderStatus != 10) {
            items.add(0, createOrderStatusPlaceholder())
        }
        orderData.orderDetailData?.backImageList?.let {
            val title = ResUtil.getString(R.string.order_upload_picture)
            items.add(createImageItem(title, false, false, "", it))
        }
        if (orderData.orderStatus == 10) {
            val title = ResUtil.getString(R.string.return_order_need_create)
            items.add(createActionItem(title))
        }
    }

    /**
     * Only statuses 2, 13 and 10 carry a reason, each from its own field. A null or empty reason
     * adds no row.
     */
    private fun addRejectReasonItem(orderInfo: OrderInfoData) {
        val rejectReason = when (orderInfo.orderStatus) {
            2 -> orderInfo.orderDetailData?.buyReasonName
            13 -> orderInfo.orderDetailData?.financeRejectReasonName
            10 -> orderInfo.orderDetailData?.backRejectReasonName
            else -> null
        }
        if (!rejectReason.isNullOrEmpty()) {
            items.add(OrderDetailTipItem().apply {
                tip = "${ResUtil.getString(R.string.order_reject_reason)}：${rejectReason}"
            })
        }
    }

    /**
     * An empty upload row for status 200. showPhotos and showRemark are left as OrderPhotoItem
     * sets them.
     */
    private fun addPictureLimitItem() {
        items.add(OrderPhotoItem().apply {
            title =
                ResUtil.getString(R.string.order_upload_picture) + "（${ResUtil.getString(R.string.order_picture_note)}）"
            remark = String.format(ResUtil.getString(R.string.picture_size_limit), "5")
        })
    }

    private fun createOrderStatusPlaceholder(): OrderStatusItem {
        return OrderStatusItem()
    }

    private fun createActionItem(title: String, orderAction: Int? = null): ActionItem {
        return ActionItem().apply {
            this.title = title
            this.type = orderAction
        }
    }

    /**
     * Each url becomes a PhotoItem of type 1 appended to the row's photos; a null list adds none.
     * The two flags separate editable rows (both true) from read-only ones.
     */
    private fun createImageItem(
        title: String,
        showPhotos: Boolean = true,
        showRemark: Boolean = true,
        remark: String = "",
        photos: List<String>? = null
    ): OrderPhotoItem {
        return OrderPhotoItem().apply {
            this.title = title
            this.showPhotos = showPhotos
            this.showRemark = showRemark
            this.remark = remark
            photos?.map {
                PhotoLayoutView.PhotoItem(url = it, type = 1)
            }?.let {
                this.photos.addAll(it)
            }
        }
    }


    /**
     * 取消订单
     */
    override fun cancelOrder(orderId: String) {
        // Success reports code 0 with a null message, and errors pass the server code and message
        // to the same onResultResponse after super's handling, so the view tells the outcome apart
        // by code.
        view?.showLoading()
        NetworkManager.getInstance().userSession?.deleteReport(
            orderId
        )?.subscribe(object : ApiObserver() {
            override fun onDataObject(data: JSONObject) {
                super.onDataObject(data)
                view?.onResultResponse(0, null)
            }

            override fun onFinish() {
                super.onFinish()
                view?.hideLoading()
            }

            override fun onErrorMessage(code: Int, message: String?) {
                super.onErrorMessage(code, message)
                view?.onResultResponse(code, message)
            }
        })
    }

    /**
     * 确认收货
     */
    override fun finishOrder(orderId: String) {
        // Success closes the screen with OK. Errors only toast, and the screen stays open.
        view?.showLoading()
        NetworkManager.getInstance().userSession?.receiveOrder(
            orderId
        )?.subscribe(object : ApiObserver() {
            override fun onDataObject(data: JSONObject) {
                super.onDataObject(data)
                view?.finishWithOk()
            }

            override fun onFinish() {
                super.onFinish()
                view?.hideLoading()
            }

            override fun onErrorMessage(code: Int, message: String?) {
                ToastUtil.show(message)
            }
        })
    }

    /**
     * 上传图片
     */
    override fun uploadImage(tag: String, orderStatus: Int, path: String) {
        // Compression runs before the upload and passes null when it fails. The tag is handed back
        // unchanged with the result so the view can match it to the photo slot that started the
        // upload. The compressed file, not the original path, is uploaded as JPEG.
        ImageProcessor.compressImage(path) {
            if (it != null) {
                val service = ServiceManager.getService(UploadService::class.java)
                // Statuses 4, 5 and 13, whose photo row is the pay proof, upload to the pay
                // endpoint; every other status uses the back endpoint. A failed compression or
                // upload reports a null url for the same tag.
                var url = if (orderStatus == 4 || orderStatus == 5 || orderStatus == 13) {
                    ApiUrls.uploadPayUrl
                } else {
                    ApiUrls.uploadBackUrl
                }
                service.uploadFile(url, it.absolutePath, UploadService.FileExt.JPEG, object : UploadListener {
                    override fun onSuccess(response: UploadResponse?) {
                        view?.updateUploadedPhoto(tag, response?.url)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        view?.updateUploadedPhoto(tag, null)
                    }
                })
            } else {
                view?.updateUploadedPhoto(tag, null)
            }
        }
    }

    /**
     * 提交打款凭证
     * @param orderId 订单号
     * @param images 打款凭证
     */
    override fun submitPayCredentials(orderId: String, images: List<String>) {
        view?.showLoading()
        val service = NetworkManager.getInstance().userSession ?: return
        // The form carries the order id and the image urls copied into payImageList in the given
        // order.
        val form = OrderReportPayForm().apply {
            this.orderId = orderId
            this.payImageList.addAll(images)
        }
        // Success closes the screen with OK. Errors only toast, so the images can be submitted
        // again.
        service.reportPay(form)?.subscribe(object : ApiObserver() {
            override fun onDataObject(data: JSONObject) {
                super.onDataObject(data)
                view?.finishWithOk()
            }

            override fun onFinish() {
                super.onFinish()
                view?.hideLoading()
            }

            override fun onErrorMessage(code: Int, message: String?) {
                ToastUtil.show(message)
            }
        })
    }

    /**
     * 保存账单
     */
    override fun saveOrder() {
        val form = buildSaveForm()
        // The save is not sent while shopId is empty. That covers other statuses and the isAllShop
        // case, where refreshShopInfo does not set shopId.
        if (form.shopId.isEmpty()) {
            return
        }

        view?.showLoading()
        val service = NetworkManager.getInstance().userSession ?: return
        service.saveReport(
            form
        )?.subscribe(object : ApiObserver() {
            override fun onDataObject(data: JSONObject) {
                super.onDataObject(data)
                view?.finishWithOk()
            }

            override fun onFinish() {
                super.onFinish()
                view?.hideLoading()
            }

            override fun onErrorMessage(code: Int, message: String?) {
                ToastUtil.show(message)
            }
        })
    }

    /**
     * 构建保存账单数据
     */
    private fun buildSaveForm(): OrderReportSaveForm {
        // indexMap maps a category id to its position in categoryList, so materials are grouped by
        // category in order of first appearance. Example: rows in categories A, B, A give two
        // category forms, A with two details and B with one. A null id is a key too, so all such
        // materials share one group sent with id "".
        val form = OrderReportSaveForm()
        val categoryList = form.orderReportCategorySaveFormList
        val indexMap = mutableMapOf<String?, Int>()
        for (item in items) {
            // With several OrderInfoItems, the fields of the last one win.
            if (item is OrderInfoItem) {
                form.templateId = item.templateId
                form.remark = item.remark
                // For statuses 100 and 200, refreshShopInfo
                // fills shopId with the account shop's shopId.
                form.shopId = item.shopId
            }
            // Every MaterialItem in the list counts, so when both the order and return sections
            // are shown, both are saved.
            if (item is MaterialItem) {
                var categorySaveForm: OrderReportSaveForm.OrderReportCategorySaveForm? = null
                val targetIndex = indexMap[item.material?.materialCategoryId]
                if (targetIndex == null) {
                    // 新分类：记录其在列表中的位置并创建分类表单
                    indexMap[item.material?.materialCategoryId] = categoryList.size
                    categorySaveForm = OrderReportSaveForm.OrderReportCategorySaveForm()
                    categoryList.add(categorySaveForm!!)
                } else if (targetIndex < categoryList.size){
                    categorySaveForm = categoryList[targetIndex]
                }

                categorySaveForm?.let {
                    it.materialCategoryId = item.material?.materialCategoryId ?: ""
                    val detailSaveFormList = it.orderReportDetailSaveFormList
                    val detailSaveForm = OrderReportSaveForm.OrderReportDetailSaveForm()
                    detailSaveForm.apply {
                        materialId = item.material?.materialId ?: ""
                        // chooseNumber, which createMaterialItem overwrote with the section's
                        // amount, is sent as a string, with null as "0".
                        buyNum = (item.material?.chooseNumber ?: 0).toString()
                        storeHouseId = item.material?.storeHouseId ?: ""
                    }
                    detailSaveFormList.add(detailSaveForm)
                }
            }
        }
        return form
    }

    /**
     * 构建提交数据
     */
    private fun buildBackForm(): OrderReportBackForm {
        // Header fields come from the last OrderInfoItem. Each MaterialItem adds one return detail
        // in list order, with chooseNumber (null as 0) and orderDetailId.
        val form = OrderReportBackForm()
        for (item in items) {
            if (item is OrderInfoItem) {
                form.orderId = item.orderId
                form.reasonId = item.reasonId
                form.reasonName = item.reasonText
                form.backRemark = item.remark
            }
            if (item is MaterialItem) {
                val columnList = form.orderReportBackDetailV2FormList
                val columnForm = OrderReportBackForm.BackDetailV2FormList()
                columnForm.backNum = item.material?.chooseNumber ?: 0
                columnForm.orderDetailId = item.material?.orderDetailId
                columnList.add(columnForm)
            }
            if (item is OrderPhotoItem) {
                // Urls are collected from every OrderPhotoItem, not only the return-photo row, so
                // pay-proof photos on the list are sent too.
                for (photo in item.photos) {
                    form.backImageList.add(photo.url)
                }
            }
        }
        return form
    }

    /**
     * 更新门店信息
     */
    private fun refreshShopInfo(orderInfo: OrderInfoData) {
        // For 100 and 200, shopCode and shopId are copied only when isAllShop is false; otherwise
        // the header keeps its own values. For other statuses, a null orderId skips the request,
        // and no material sections appear.
        when (orderInfo.orderStatus) {
            100, 200 -> {
                val shop = ServiceManager.getService(AccountService::class.java).shop

                if (!shop.isAllShop) {
                    headerItem?.shopCode = shop.shopCode
                    headerItem?.shopId = shop.shopId
                }
            }
            else -> {
                orderInfo.orderId?.let {
                    loadOrderDetail(it)
                }
            }
        }
    }

    /**
     * Also callable from outside. No loading indicator is shown. The response is parsed into
     * OrderDetailData and passed with -1, so both the order and return sections are rebuilt. On
     * error only a toast shows, and the current material rows stay.
     */
    fun loadOrderDetail(orderId: String) {
        NetworkManager.getInstance().userSession?.getReportInfo(orderId)?.subscribe(object :
            ApiObserver() {
            override fun onDataObject(data: JSONObject) {
                super.onDataObject(data)
                val orderDetail = data.toJavaObject(OrderDetailData::class.java)
                setOrderDetail(orderDetail, -1)
            }

            override fun onErrorMessage(code: Int, message: String?) {
                ToastUtil.show(message)
            }
        })
    }
}
