/*
 * Carries a purchase order's totals and its materials. Assigning materialList also regroups those
 * materials by category id into materialCategoryList. A later direct assignment to
 * materialCategoryList replaces that grouping.
 */
package com.elsazo.mxos.modules.order.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * 采购列表
 */
class OrderMaterialData : Serializable {
    /**
     * 采购单Id
     */
    var orderId: String? = null
    /**
     * 采购模板id
     */
    var templateId: String? = null
    /**
     * 合计种类
     */
    var count: Long? = null
    /**
     * 合计金额
     */
    var amount: BigDecimal? = null

    /**
     * 物料分类列表
     */
    var materialCategoryList: List<MaterialCategoryData>? = null

    /***
     * 物料列表(未分好类的)
     */
    var materialList: List<MaterialData>? = null
        set(value) {
            field = value
            // Assigning null also rebuilds the list, which gives an empty category list rather
            // than null.
            materialCategoryList = buildMaterialCategoryList(value)
        }

    /**
     * 将列表类型的MaterialData列表按照 materialCategoryId 进行分类
     */
    private fun buildMaterialCategoryList(materialList: List<MaterialData>?): List<MaterialCategoryData> {
        val categoryList = arrayListOf<MaterialCategoryData>()
        // A null category id forms a group of its own. Groups keep first-seen order: ids A, B, A
        // give A holding the first and third materials, then B holding the second.
        val categoryMap = linkedMapOf<String?, MaterialCategoryData>()
        materialList?.forEach { materialData ->
            val categoryId = materialData.materialCategoryId
            var category = categoryMap[categoryId]
            if (category == null) {
                category = MaterialCategoryData().apply {
                    // Only id is set, so name and code fall back to materialCategoryName and
                    // materialCategoryCode, which stay null here.
                    id = categoryId
                    orderReportDetailVoList = arrayListOf()
                }
                categoryMap[categoryId] = category
                categoryList.add(category)
            }
            category.orderReportDetailVoList?.add(materialData)
        }
        return categoryList
    }
}
