/*
 * Binds a material row whose quantity is typed into an InputNumberView; it claims group type 4 and
 * item type 11, the same types as MaterialItemDelegate. Binding writes the name and unit, then a
 * chosen/maximum label, then configures the input. Each change writes the number back into the
 * shared MaterialData and refreshes the label. It then dispatches event 4 so the list owner can
 * react. Focus gained in the input stores the row's adapter position in focusedPosition for later
 * reads.
 */
package com.elsazo.mxos.modules.order.material.delegate

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxbase.utils.ToastUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.view.setTextOrEmpty
import com.elsazo.mxos.modules.order.material.model.MaterialItem
import com.elsazo.mxos.modules.order.model.MaterialData
import com.elsazo.mxos.modules.order.widght.InputNumberView
import common.base.adapter.ItemDelegate
import common.base.adapter.ListItem
import common.base.adapter.ListItemHolder

class MaterialInputDelegate : ItemDelegate() {

    /**
     * Null until some input gains focus. It keeps the last focused row even after that input loses
     * focus.
     */
    var focusedPosition: Int? = null

    override fun isForGroupType(item: ListItem?, position: Int): Boolean {
        return item?.dataGroupType == 4
    }

    override fun isForItemType(item: ListItem?, position: Int): Boolean {
        return item?.dataItemType == 11
    }

    override fun getLayoutId(): Int {
        return R.layout.order_material_input_detail
    }

    override fun onBindViewHolder(holder: ListItemHolder?, item: ListItem?, position: Int) {
        if (item !is MaterialItem || holder == null) return

        val tvName = holder.findViewById<TextView>(R.id.nameView)
        // An item without materialData is skipped, so a recycled row keeps whatever it last
        // showed.
        val materialData = item.materialData ?: return

        tvName.setTextOrEmpty("${materialData.materialName ?: ""}，${materialData.materialUnit ?: ""}")

        bindQuantityText(holder, materialData)

        bindInputView(holder, materialData, item)
    }

    private fun bindInputView(
        holder: ListItemHolder,
        materialData: MaterialData,
        item: ListItem
    ) {
        val numberView = holder.findViewById<InputNumberView>(R.id.numberView)
        // With proDeliveryNum and multiple both null, the call below becomes
        // configure(chooseNumber, 1, 0, 0).
        val max = materialData.proDeliveryNum ?: 0
        numberView.tag = holder.adapterPosition
        numberView.configure(materialData.chooseNumber, materialData.multiple ?: 1, 0, max)

        // The listener is replaced on every bind so it writes into this row's MaterialData.
        // chooseNumber is set before the label refresh so the label shows the new value.
        numberView.numberChangeListener = object : InputNumberView.NumberChangeListener {
            override fun onValueChanged(s: Editable?, newNumber: Int, reason: Int) {
                materialData.chooseNumber = newNumber
                // reason 2: the entered number went past the maximum
                if (reason == 2) {
                    // The maximum is formatted as text; with max 12 the message is filled with
                    // "12".
                    val message = ResUtil.getString(R.string.return_order_count_max).format(max.toString())
                    ToastUtil.show(message)
                }
                bindQuantityText(holder, materialData)
                // The position is read at event time from the holder, not taken from the bind-time
                // argument, so it follows later moves of the row.
                dispatchEvent(4, item, holder.adapterPosition, mapOf("from" to "goods_item"))
            }
        }

        numberView.onInputFocusListener =
            object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Only focus gained on an EditText counts; focus loss does not reset
                    // focusedPosition.
                    if (hasFocus && v is EditText) {
                        focusedPosition = holder.adapterPosition
                    }
                }
            }
    }

    /**
     * The safe call skips layouts without this view. For example, chooseNumber 6 with null
     * proDeliveryNum shows "6/0".
     */
    private fun bindQuantityText(holder: ListItemHolder, data: MaterialData) {
        holder.findViewById<TextView>(R.id.tv_compute_number)?.apply {
            text = "${data.chooseNumber}/${data.proDeliveryNum ?: 0}"
        }
    }

}
