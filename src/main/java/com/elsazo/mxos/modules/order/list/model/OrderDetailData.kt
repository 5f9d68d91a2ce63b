/*
 * Holds one order's details as fastjson deserializes them. Every scalar value is kept as a
 * nullable string. Three material category lists cover added, pro-delivery and returned materials.
 * OrderItem wraps an instance and reads its status, count, price and reason fields to decide what
 * a list row shows.
 */
package com.elsazo.mxos.modules.order.list.model

import com.alibaba.fastjson.annotation.JSONField
import com.elsazo.mxos.modules.order.model.MaterialCategoryData

import java.io.Serializable

class OrderDetailData: Serializable {

    var orgId: String? = null

    var shopCode: String? = null

    var proDeliveryPrice: String? = null

    var backPrice: String? = null

    var orderCode: String? = null

    var price: String? = null

    var orderNum: String? = null

    var receiveTime: String? = null

    var shopName: String? = null

    var dispatchDeliveryTime: String? = null

    var buyReasonId: String? = null

    /**
     * fastjson fills this property from the payload key orderReportCatalogVoList, so the Kotlin
     * name and the JSON key differ.
     */
    @JSONField(name = "orderReportCatalogVoList")
    var addMaterialCategoryList: List<MaterialCategoryData>? = null

    var backTime: String? = null

    var proDeliveryNum: String? = null

    /**
     * Filled from the key proDeliveryOrderReportCatalogVoList rather than from the property name.
     */
    @JSONField(name = "proDeliveryOrderReportCatalogVoList")
    var proMaterialCategoryList: List<MaterialCategoryData>? = null

    var backNum: String? = null

    var backImageList: List<String>? = null

    var buyReasonName: String? = null

    var financeRejectReasonId: String? = null

    var proDeliveryTime: String? = null

    var templateName: String? = null

    /**
     * Filled from the key backOrderReportCatalogVoList rather than from the property name.
     */
    @JSONField(name = "backOrderReportCatalogVoList")
    var returnMaterialCategoryList: List<MaterialCategoryData>? = null

    var financeRejectReasonName: String? = null

    var backReasonId: String? = null

    var backReasonName: String? = null

    var remark: String? = null

    var orderId: String? = null

    var status: String? = null

    var templateId: String? = null

    var backRejectReasonId: String? = null

    var backRejectReasonName: String? = null

    var backRemark: String? = null

    var payImageList: List<String>? = null

    var orderTime: String? = null

    /**
     * Returns false only when all three material lists are null or empty. A single non-empty list
     * is enough to return true.
     */
    fun hasMaterials(): Boolean {
        if (addMaterialCategoryList.isNullOrEmpty() &&
            proMaterialCategoryList.isNullOrEmpty() &&
            returnMaterialCategoryList.isNullOrEmpty()) {
            return false
        }
        return true
    }
}
