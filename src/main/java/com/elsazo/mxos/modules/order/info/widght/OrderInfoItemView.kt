/*
 * A single labelled row for order details: a label, a content text with hint fallback, and an
 * action marker. setupView resets the content colour, action visibility and click listener on
 * every call, then applies one of three looks chosen by the item's style. OrderInfoItemData
 * carries the row's texts, style, copy flag and optional click action. The click and long-press
 * listeners read that same data object.
 */
package com.elsazo.mxos.modules.order.info.widght

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxos.R
import com.elsazo.mxos.base.view.setTextColorFromHex

class OrderInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The property initializers below run after this block because they are declared later, so the
     * layout must be inflated here first or the findViewById calls would find nothing.
     */
    init {
        LayoutInflater.from(context).inflate(2131361931, this, true)
    }

    private val layoutView: View = findViewById(R.id.layoutView)
    private val labelView: TextView = findViewById(R.id.labelView)
    private val contentView: TextView = findViewById(R.id.contentView)
    private val actionView: View = findViewById(R.id.actionView)


    /**
     * The long-press listener is only attached, never removed here, so it is set only for items
     * whose copy flag is true; a null item counts as false.
     */
    private fun setLongPressCopy(item: OrderInfoItemData?) {
        if (item?.copy == true) {
            layoutView.setOnLongClickListener(CopyLongClickListener(item))
        }
    }

    fun setupView(item: OrderInfoItemData?) {
        labelView.text = item?.labelText
        // The hint is shown when the content is null or empty, so an item with content "" and hint
        // "Select" displays "Select".
        contentView.text = if (item?.contentText.isNullOrEmpty()) {
            item?.hintText
        } else {
            item?.contentText
        }
        // The colour and visibility are reset before the style branch, so a later style can
        // override them without leftovers from an earlier setupView call.
        contentView.setTextColor(Color.parseColor("#161C27"))
        actionView.visibility = INVISIBLE
        layoutView.setOnClickListener(ActionClickListener(item))
        setLongPressCopy(item)

        // A null item, a null style and STYLE_INFO all fall to the else branch.
        when (item?.style) {
            Style.STYLE_NORMAL -> {
                contentView.setBackgroundResource(2131099761)
            }

            Style.STYLE_EDIT -> {
                contentView.setBackgroundResource(2131099772)
                // Gray text marks that the hint, not real content, is on screen.
                if (item?.contentText.isNullOrEmpty()) {
                    contentView.setTextColor(Color.parseColor("#9C9EA1"))
                }
                actionView.visibility = VISIBLE
            }

            else -> {
                labelView.setTextColorFromHex("#9C9EA1")
                contentView.background = null
                // Info rows drop the background and padding and use a 4dp top margin instead; the
                // margin is skipped if the layout params are not margin params.
                contentView.setPadding(0, 0, 0, 0)
                (contentView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = DensityUtil.dp2px(4.0f)
            }
        }

    }

    enum class Style {
        STYLE_NORMAL,
        STYLE_EDIT,
        STYLE_INFO
    }

    /**
     * The defaults make a row editable with an empty hint, no copy on long press and no click
     * action.
     */
    data class OrderInfoItemData(
        val labelText: String,
        val contentText: String?,
        val hintText: String? = "",
        val style: Style? = Style.STYLE_EDIT,
        val copy: Boolean = false,
        val action: (() -> Unit)? = null
    )
}
