/*
 * Shows an order's detail card: setData sets a status title whose color depends on orderStatus,
 * then rebuilds the rows inside itemLayout. orderStatus also chooses between two row sets, an
 * order layout and a return layout. Each private builder returns the row for one position in
 * either layout, or null to leave it out. addItem turns each non-null row into an
 * OrderInfoItemView and appends it, so rows appear in call order.
 */
package com.elsazo.mxos.modules.order.info.widght

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.elsazo.mxbase.utils.ResUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.view.setTextColorFromHex
import com.elsazo.mxos.base.view.setTextOrEmpty
import com.elsazo.mxos.modules.order.OrderStatusHelper
import com.elsazo.mxos.modules.order.info.model.OrderInfoItem
import com.elsazo.mxos.modules.order.list.model.OrderDetailData

class OrderDetailInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : OrderDetailView(context, attrs, defStyle) {


    private val orderNumberLabel by lazy { ResUtil.getString(R.string.str_order_number) }
    private val orderShopLabel by lazy { ResUtil.getString(R.string.str_shop_code2) }
    private val orderDateLabel by lazy { ResUtil.getString(R.string.str_order_date) }
    private val returnOrderLabel by lazy { ResUtil.getString(R.string.str_return_order) }
    private val orderTemplateLabel by lazy { ResUtil.getString(R.string.str_template_name) }
    private val orderReceiveLabel by lazy { ResUtil.getString(R.string.str_order_receive) }
    private val orderRemarkLabel by lazy { ResUtil.getString(R.string.str_order_remark) }
    /**
     * Each label is read from resources on first access and then reused for the life of this view;
     * orderNoContent is the remark row's fallback text.
     */
    private val orderNoContent by lazy { ResUtil.getString(R.string.str_no_content) }
    private val returnDateLabel by lazy { ResUtil.getString(R.string.str_return_order_date) }
    private val returnReasonLabel by lazy { ResUtil.getString(R.string.str_return_reason) }
    private val returnReceiveDateLabel by lazy { ResUtil.getString(R.string.str_return_receive_date) }

    init {
        // The layout is inflated into this view first, so itemLayout and titleView exist before
        // setData looks them up.
        LayoutInflater.from(context).inflate(R.layout.order_detail_info, this, true)
        initTouchListener()
    }

    override fun setData(item: OrderInfoItem?) {
        // A null item or null orderInfo returns before the rows are cleared, so the rows already
        // shown stay on screen.
        val orderInfoContainer = item?.orderInfo ?: return

        val itemLayout = findViewById<LinearLayout>(R.id.itemLayout)
        itemLayout.removeAllViews()

        // 更新标题
        val statusView = findViewById<TextView>(R.id.titleView)

        // The title text is looked up by the status's string form, so orderStatus 8 uses key "8"
        // of statusMap.
        statusView.setTextOrEmpty(OrderStatusHelper.statusMap()[orderInfoContainer.orderStatus.toString()])
        // Statuses 2, 10 and 13 share one color, 8 and 12 each have their own, and any other value
        // takes the else color.
        when (orderInfoContainer.orderStatus) {
            2, 10, 13 -> {
                statusView.setTextColorFromHex("#E60012")
            }
            8 -> {
                statusView.setTextColorFromHex("#34C759")
            }
            12 -> {
                statusView.setTextColorFromHex("#9C9EA1")
            }
            else -> {
                statusView.setTextColorFromHex("#FF9500")
            }
        }


        // True selects the order layout; any status outside this list, for example 10, 11 or 12,
        // gets the return layout.
        val buildOrderItem =
            orderInfoContainer.orderStatus in listOf(
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                13
            )
        // With no orderDetailData the list stays empty after clearing. For orderStatus 3 the rows
        // are order number, shop, order date, template, receive time if the detail status is 8,
        // then remark. For orderStatus 12 they are shop, return order, return date, receive date
        // if the detail status is 12, return reason, then remark.
        orderInfoContainer.orderDetailData?.let { order ->
            this.addItem(buildOrderNumberItem(buildOrderItem, order))
            this.addItem(buildShopItem(buildOrderItem, order))
            this.addItem(buildDateItem(buildOrderItem, order))
            this.addItem(buildTemplateItem(buildOrderItem, order))
            this.addItem(buildStatusItem(buildOrderItem, order))
            this.addItem(buildRemarkItem(buildOrderItem, order))
        }
    }

    /**
     * In the return layout the first row is the shop code; only the order layout's order-number
     * row is flagged copyable.
     */
    private fun buildOrderNumberItem(buildOrderItem: Boolean, order: OrderDetailData) = if (buildOrderItem) {
        OrderInfoItemView.OrderInfoItemData(
            labelText = orderNumberLabel,
            contentText = order.orderCode,
            style = OrderInfoItemView.Style.STYLE_INFO,
            copy = true
        )
    } else {
        OrderInfoItemView.OrderInfoItemData(
            labelText = orderShopLabel,
            contentText = order.shopCode,
            style = OrderInfoItemView.Style.STYLE_INFO
        )
    }

    /**
     * In the return layout this position shows orderCode under the return-order label rather than
     * the shop.
     */
    private fun buildShopItem(buildOrderItem: Boolean, order: OrderDetailData) = if (buildOrderItem) {
        OrderInfoItemView.OrderInfoItemData(
            labelText = orderShopLabel,
            contentText = order.shopCode,
            style = OrderInfoItemView.Style.STYLE_INFO
        )
    } else {
        OrderInfoItemView.OrderInfoItemData(
            labelText = returnOrderLabel,
            contentText = order.orderCode,
            style = OrderInfoItemView.Style.STYLE_INFO
        )
    }

    /**
     * The two layouts read different timestamps: orderTime for an order, backTime for a return.
     */
    private fun buildDateItem(buildOrderItem: Boolean, order: OrderDetailData) = if (buildOrderItem) {
        OrderInfoItemView.OrderInfoItemData(
            labelText = orderDateLabel,
            contentText = order.orderTime,
            style = OrderInfoItemView.Style.STYLE_INFO
        )
    } else {
        OrderInfoItemView.OrderInfoItemData(
            labelText = returnDateLabel,
            contentText = order.backTime,
            style = OrderInfoItemView.Style.STYLE_INFO
        )
    }


    private fun buildTemplateItem(buildOrderItem: Boolean, order: OrderDetailData): OrderInfoItemView.OrderInfoItemData? =
        if (buildOrderItem) {
            OrderInfoItemView.OrderInfoItemData(
                labelText = orderTemplateLabel,
                contentText = order.templateName,
                style = OrderInfoItemView.Style.STYLE_INFO
            )
        } else {
            // This checks the detail's own status, not orderStatus. A return shows its receive
            // date only once it is completed (12); otherwise the row is dropped.
            if (order.status?.toInt() == 12) {
                OrderInfoItemView.OrderInfoItemData(
                    labelText = returnReceiveDateLabel,
                    contentText = order.receiveTime,
                    style = OrderInfoItemView.Style.STYLE_INFO
                )
            } else null
        }

    private fun buildStatusItem(buildOrderItem: Boolean, order: OrderDetailData): OrderInfoItemView.OrderInfoItemData? =
        if (buildOrderItem) {
            // Like the return branch of buildTemplateItem, this tests the detail's own status
            // field, not orderStatus; receiveTime appears only when that status equals 8,
            // otherwise no row is added.
            if (order.status?.toInt() == 8) {
                OrderInfoItemView.OrderInfoItemData(
                    labelText = orderReceiveLabel,
                    contentText = order.receiveTime,
                    style = OrderInfoItemView.Style.STYLE_INFO
                )
            } else null
        } else {
            OrderInfoItemView.OrderInfoItemData(
                labelText = returnReasonLabel,
                contentText = order.backReasonName,
                style = OrderInfoItemView.Style.STYLE_INFO
            )
        }

    /**
     * The remark row is built the same way in both layouts; a null or empty remark shows
     * orderNoContent instead.
     */
    private fun buildRemarkItem(buildOrderItem: Boolean, order: OrderDetailData) = OrderInfoItemView.OrderInfoItemData(
        labelText = orderRemarkLabel,
        contentText = if (order.remark.isNullOrEmpty()) orderNoContent else order.remark,
        style = OrderInfoItemView.Style.STYLE_INFO
    )


    /**
     * Null rows are skipped; each non-null row gets a new OrderInfoItemView, built with the
     * layout's context and appended at the end.
     */
    private fun addItem(item: OrderInfoItemView.OrderInfoItemData?) {
        item?.let {
            val itemLayout = findViewById<LinearLayout>(R.id.itemLayout)
            val infoItemView = OrderInfoItemView(itemLayout.context)
            infoItemView.setupView(it)
            itemLayout.addView(infoItemView)
        }
    }
}
