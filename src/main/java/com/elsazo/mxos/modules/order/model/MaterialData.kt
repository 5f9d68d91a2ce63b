/*
 * A serializable record for one material line: ids, unit, price as text and several counts.
 */
package com.elsazo.mxos.modules.order.model

import java.io.Serializable

class MaterialData : Serializable {
    var orgId: String? = null
    var orderId: String? = null
    var orderDetailId: String? = null
    var multiple: Int? = null
    var storeHouseId: String? = null
    var price: String? = null
    var materialId: String? = null
    var materialCode: String? = null
    var materialName: String? = null
    var unitId: String? = null
    var unit: String? = null
    var buyNum: Int? = null
    var proDeliveryNum: Int? = null
    var backNum: Int? = null
    var inventoryNum:Int? = null
    var templateMaterialId: String? = null
    var templateId: String? = null
    var materialCategoryId: String? = null
    var materialUnit: String? = null
    /**
     * chooseNumber is the only non-nullable count and starts at 0, while the other counts start as
     * null.
     */
    var chooseNumber:Int = 0

}
