/*
 * Tracks the materials the user has chosen, keyed by materialId. After each change it recomputes
 * the total price and quantity. It then hands the live list and both totals to the callback
 * registered through attachView. Single-item updates arrive through showMaterialDetail, and
 * refreshMaterial empties the cart.
 */
package com.elsazo.mxos.modules.order.material.contract

import com.elsazo.mxbase.mvp.BaseView
import com.elsazo.mxos.modules.order.model.MaterialData
import java.math.BigDecimal

class MaterialCartPresenter : MaterialDetailView {

    private var categoryAdapter: MaterialTotalCallback? = null

    /**
     * Holds only entries whose chooseNumber was above 0 when added or replaced. This same list
     * instance is what the callback receives.
     */
    private val chosenMaterials = mutableListOf<MaterialData>()
    private var totalAmount = BigDecimal.ZERO
    private var totalCount = 0L

    private fun recalculateTotals() {
        totalAmount = BigDecimal.ZERO
        totalCount = 0
        chosenMaterials.forEach {
            val price = it.price ?: "0"
            // A missing price counts as 0. Example: price "2.50" with chooseNumber 3 adds 7.50 to
            // the amount and 3 to the count.
            totalAmount = totalAmount.add(price.toBigDecimal().multiply(it.chooseNumber.toBigDecimal()))
            totalCount += it.chooseNumber
        }
    }

    override fun attachView(view: BaseView?) {
        if (view is MaterialTotalCallback) {
            categoryAdapter = view
        }
    }

    override fun refreshMaterial() {
        totalAmount = BigDecimal.ZERO
        totalCount = 0
        chosenMaterials.forEach {
            // Resets the quantity on the objects themselves, not just the cart, so anything else
            // holding them also sees 0.
            it.chooseNumber = 0
        }
        chosenMaterials.clear()
        categoryAdapter?.onMaterialsCalculated(chosenMaterials, totalCount, totalAmount)
    }

    override fun release() {
        categoryAdapter = null
    }


    override fun showMaterialDetail(data: MaterialData?) {
        data ?: return

        val index = chosenMaterials.indexOfFirst { material ->
            material.materialId == data.materialId
        }

        // indexOfFirst gives -1 when the material is absent, so this branch means it is already in
        // the cart.
        if (index in 0 until chosenMaterials.size) {
            if (data.chooseNumber > 0) {
                chosenMaterials[index] = data
            } else {
                chosenMaterials.removeAt(index)
            }
        } else {
            if (data.chooseNumber > 0) {
                chosenMaterials.add(data)
            }
        }

        recalculateTotals()
        categoryAdapter?.onMaterialsCalculated(chosenMaterials, totalCount, totalAmount)
    }

}
