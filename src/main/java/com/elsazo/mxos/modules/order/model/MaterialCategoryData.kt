/*
 * Holds one material category that may arrive in either of two response shapes. The id, name and
 * code fall back to the materialCategory-prefixed fields while unset, and materialList picks
 * whichever material list is present.
 */
package com.elsazo.mxos.modules.order.model

import java.io.Serializable

class MaterialCategoryData : Serializable {
    var materialCategoryId: String? = null
    var materialCategoryName: String? = null
    var materialCategoryCode: String? = null

    // 两种接口中的物料信息
    var orderReportDetailVoList: MutableList<MaterialData>? = null
    var buyTemplateMaterialVoList: List<MaterialData>? = null

    /**
     * The template list wins whenever it is non-null, so even an empty template list hides the
     * report list.
     */
    val materialList: List<MaterialData>?
        get() = buyTemplateMaterialVoList ?: orderReportDetailVoList

    var id: String? = null
        get() {
            return field ?: materialCategoryId
        }
        set(value) {
            field = value
        }

    var name: String? = null
        get() {
            return field ?: materialCategoryName
        }
        set(value) {
            field = value
        }

    var code: String? = null
        get() {
            return field ?: materialCategoryCode
        }
        set(value) {
            field = value
        }
}
