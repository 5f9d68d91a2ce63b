/*
 * Builds the order-creation section of an order detail screen. setData clears a container and adds
 * three label and content rows. Which rows appear depends on whether orderStatus is 100. setData
 * then wires the remark EditText so that its text is capped at inputLength, copied into the model
 * and counted in countView. Each clickable row sends a numeric code to onItemClickListener.
 * Because setData can run more than once, the current remark watcher is kept in a field so the
 * previous one can be removed.
 */
package com.elsazo.mxos.modules.order.info.widght

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.listener.SimpleTextWatcher
import com.elsazo.mxos.modules.order.info.model.OrderInfoItem
import kotlinx.android.synthetic.main.layout_order_detail_create.*

/**
 * 订单新建信息
 * 订单状态不为 100 时展示退单信息
 */
class OrderDetailCreateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : OrderDetailView(context, attrs, defStyleAttr) {

    // These labels are resolved on first access, which happens during setData rather than at
    // construction.
    private val orderNumberLabel by lazy { ResUtil.getString(R.string.order_info_order_id) }
    private val autoCreateLabel by lazy { ResUtil.getString(R.string.order_info_auto_created) }
    private val orderShopLabel by lazy { ResUtil.getString(R.string.order_info_order_shop) }
    private val returnOrderLabel by lazy { ResUtil.getString(R.string.order_info_return_order) }
    private val orderTemplateLabel by lazy { ResUtil.getString(R.string.order_info_order_template) }
    private val returnReasonLabel by lazy { ResUtil.getString(R.string.order_info_return_reason) }
    private val pleaseChooseLabel by lazy { ResUtil.getString(R.string.order_choose_label) }
    // Holds the watcher added by the latest setData call, and stays null until the first call.
    private var remarkWatcher: TextWatcher? = null

    init {
        // Attaches the layout's children to this view, so the synthetic properties such as
        // remarkInput, itemLayout and countView refer to them from here on.
        LayoutInflater.from(context).inflate(R.layout.layout_order_detail_create, this, true)
        initTouchListener()
    }

    // Exposes the remark field through the OrderDetailView override.
    override fun getInputView(): EditText? {
        return remarkInput
    }


    override fun setData(model: com.elsazo.mxos.modules.order.info.model.OrderInfoItem?) {
        // A null model or a null orderInfo returns before anything is cleared, so the rows already
        // shown stay on screen.
        model ?: return
        val item = model.orderInfo ?: return
        // Status 100 gives the rows order number, shop and template. Any other status gives shop,
        // return order and return reason.
        val isOrderCreated = (item.orderStatus == 100)

        itemLayout.removeAllViews()
        // The index i picks the row position. For example, with status 100 and i = 2 the shop row
        // is built with code 11, while with status 5 the same i builds the return order row with
        // code 13.
        for (i in 1..3) {
            val data: OrderInfoItemView.OrderInfoItemData? = if (i == 1) {
                if (isOrderCreated) {
                    // This row is read-only: it has no hint and no action.
                    OrderInfoItemView.OrderInfoItemData(
                        labelText = orderNumberLabel,
                        contentText = autoCreateLabel,
                        style = OrderInfoItemView.Style.STYLE_NORMAL
                    )
                } else {
                    OrderInfoItemView.OrderInfoItemData(
                        labelText = orderShopLabel,
                        contentText = model.shopCode,
                        hintText = pleaseChooseLabel,
                        action = {
                            onItemClickListener?.invoke(11) //下单门店
                        }
                    )
                }
            } else if (i == 2 ) {
                if (isOrderCreated) {
                    OrderInfoItemView.OrderInfoItemData(
                        labelText = orderShopLabel,
                        contentText = model.shopCode,
                        hintText = pleaseChooseLabel,
                        action = {
                            onItemClickListener?.invoke(11) //下单门店
                        }
                    )
                } else {
                    OrderInfoItemView.OrderInfoItemData(
                        labelText = returnOrderLabel,
                        contentText = model.orderCode,
                        hintText = pleaseChooseLabel,
                        action = {
                            onItemClickListener?.invoke(13)
                        }
                    )
                }
            }  else if (i == 3) {
                if (isOrderCreated) {
                    OrderInfoItemView.OrderInfoItemData(
                        labelText = orderTemplateLabel,
                        contentText = model.templateName,
                        hintText = pleaseChooseLabel,
                        action = {
                            onItemClickListener?.invoke(12) //下单模板
                        }
                    )
                } else {
                    OrderInfoItemView.OrderInfoItemData(
                        labelText = returnReasonLabel,
                        contentText = model.reasonText,
                        hintText = pleaseChooseLabel,
                        action = {
                            onItemClickListener?.invoke(14) //退单原因
                        }
                    )
                }
            } else null

            // Rows are appended in loop order, so they appear top to bottom as 1, 2, 3.
            data?.let { addItemView(it) }
        }

        // The watcher of an earlier setData goes, so that edits reach only this model.
        remarkWatcher?.let { remarkInput.removeTextChangedListener(it) }
        remarkInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                editable ?: return
                val s = editable.toString()
                // The text is cut back to inputLength. setText then runs this watcher again with
                // the shortened text, and setSelection puts the cursor at the end.
                if (s.length > inputLength) {
                    val newString =
                        s.substring(0, inputLength)
                    remarkInput.setText(newString)
                    Selection.setSelection(remarkInput.text, inputLength)
                } else {
                    // The counter turns red exactly at the limit and grey below it.
                    if (s.length == inputLength) {
                        countView?.setTextColor(Color.parseColor("#E60012"))
                    } else {
                        countView?.setTextColor(Color.parseColor("#9C9EA1"))
                    }
                }
                // Each edit writes the text back into the model, so the model carries the remark.
                model.remark = s
                countView?.text = s.length.toString()
            }
        }.also { remarkWatcher = it })
        // Sets the counter from the text already present, because the watcher reacts only to later
        // edits.
        countView.text = remarkInput.text.length.toString()
        // Shows the limit after the count, for example "/200".
        sumView.text = "/$inputLength"
    }

    // 添加到 layout
    private fun addItemView(data: OrderInfoItemView.OrderInfoItemData) {
        itemLayout.apply {
            // Each row is a new OrderInfoItemView filled from data through setupView.
            this.addView(OrderInfoItemView(this.context).apply { this.setupView(data) })
        }
    }
}
