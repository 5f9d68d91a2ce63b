/*
 * Serializable save form nesting categories, each holding detail lines of material, store house
 * and buy count, under one shop and template.
 */
package com.elsazo.mxos.modules.order.info.model.net

import java.io.Serializable

class OrderReportSaveForm :Serializable {
    var orderReportCategorySaveFormList: MutableList<OrderReportCategorySaveForm> = ArrayList()
    var shopId: String = ""
    var templateId: String = ""
    var remark: String? = null

    class OrderReportCategorySaveForm :Serializable {
        var orderReportDetailSaveFormList: MutableList<OrderReportDetailSaveForm> = ArrayList()
        var materialCategoryId: String = ""

    }

    class OrderReportDetailSaveForm :Serializable {
        /**
         * Count kept as a String; empty by default, like the ids.
         */
        var buyNum: String = ""
        var materialId: String = ""
        var storeHouseId: String = ""
    }
}
