/*
 * Loads material categories for an order screen and turns them into a tab list plus a flat list of
 * title and material rows for the attached MaterialListView. showOrderMaterial fetches report info
 * by orderId, and showOrderMaterialSummary fetches a template's material list. Each stores the
 * given OrderMaterialData before the request, because the asynchronous response later reads it in
 * buildCategoryItems to restore quantities already chosen on the order.
 */
package com.elsazo.mxos.modules.order.material.contract

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.manager.NetworkManager
import common.base.adapter.ListItem
import com.elsazo.mxos.modules.order.list.model.OrderDetailData
import com.elsazo.mxos.modules.order.material.model.MaterialCategoryItem
import com.elsazo.mxos.modules.order.material.model.MaterialItem
import com.elsazo.mxos.modules.order.material.model.MaterialTitleItem
import com.elsazo.mxos.modules.order.model.MaterialCategoryData
import com.elsazo.mxos.modules.order.model.MaterialData
import com.elsazo.mxos.modules.order.model.OrderMaterialData
import com.elsazo.mxos.network.base.ApiObserver

class MaterialListPresenter : OrderMaterialView {

    private var view: MaterialListView? = null
    private var orderMaterialData: OrderMaterialData? = null

    /**
     * Flat rows in display order, rebuilt on each load and handed to the view as this same list
     * instance.
     */
    private val categoryItems = arrayListOf<ListItem>()

    /**
     * For each material already on the order, finds the first row with the same materialId and
     * copies its chooseNumber onto that row's data. It then queues the order's own object, and
     * order materials with no matching row are skipped. The view's addMaterial calls run only
     * after every row is updated.
     */
    private fun buildCategoryItems() {
        val preChosenMaterials = mutableListOf<MaterialData>()
        orderMaterialData?.materialList?.forEach {
            val data = categoryItems.firstOrNull { item ->
                item is MaterialItem && item.materialData?.materialId == it.materialId
            } as? MaterialItem
            data?.let { item ->
                item.materialData?.chooseNumber = it.chooseNumber
                preChosenMaterials.add(it)
            }
        }
        preChosenMaterials.forEach {
            view?.addMaterial(it)
        }
    }

    private fun showCategories(list: List<MaterialCategoryData>?) {
        // A null list leaves the previous rows and tabs untouched.
        list ?: return
        val categories = arrayListOf<MaterialCategoryItem>()
        categoryItems.clear()
        // Example: categories A with two materials and B with one give tabs [A, B] and rows [title
        // A, m1, m2, title B, m3]. A category with no materials still gets its title row.
        list.forEach {
            val category = MaterialCategoryItem()
            category.tabCode = it.code
            category.tabText = it.name
            categories.add(category)

            val titleItem = MaterialTitleItem(it.name, it.code)
            categoryItems.add(titleItem)

            it.materialList?.forEach { material ->
                val materialItem = MaterialItem()
                // Tags each material with its category's id, changing the response object itself.
                material.materialCategoryId = it.id
                materialItem.materialData = material
                categoryItems.add(materialItem)
            }
        }

        view?.showMaterialList(categories)
        view?.appendMaterialList(categoryItems)

        buildCategoryItems()
    }

    override fun attachView(baseView: BaseView?) {
        if (baseView is MaterialListView) {
            view = baseView
        }
    }

    override fun release() {
        view = null
    }

    override fun showOrderMaterial(orderMaterial: OrderMaterialData?) {
        this.orderMaterialData = orderMaterial
        val orderId = orderMaterial?.orderId ?: return

        // No request is made when there is no user session; a null order or orderId has already
        // returned above.
        NetworkManager.getInstance().getUserSession()?.getReportInfo(orderId)
                ?.subscribe(object : ApiObserver() {

                    override fun onDataObject(jsonObject: JSONObject) {
                        super.onDataObject(jsonObject)
                        val orderDetail = jsonObject.toJavaObject(OrderDetailData::class.java)
                        showCategories(orderDetail?.proMaterialCategoryList)
                    }

                    override fun onErrorMessage(code: Int, message: String?) {
                        super.onErrorMessage(code, message)
                        ToastUtil.show(message)
                    }
                })
    }

    override fun showOrderMaterialSummary(orderMaterial: OrderMaterialData?) {
        this.orderMaterialData = orderMaterial
        // A missing template id is sent as an empty string instead of skipping the request. Errors
        // here go only to the base observer, with no toast.
        val templateId = orderMaterial?.templateId ?: ""
        NetworkManager.getInstance().getUserSession()?.getMaterialList(templateId)?.subscribe(object : ApiObserver() {
            override fun onDataArray(jsonArray: JSONArray) {
                super.onDataArray(jsonArray)
                val list = jsonArray.toJavaList(MaterialCategoryData::class.java)
                showCategories(list)
            }

            override fun onErrorMessage(code: Int, message: String?) {
                super.onErrorMessage(code, message)

            }
        })
    }
}
