/*
 * Draws a minus button, a count and a plus button in a row, and reports each press to
 * numberChangeListener. setRange and setValueAndStep store the bounds, value and step, but only
 * setValueAndStep and the click handlers redraw, so setRange alone changes nothing on screen. A
 * value of zero or less hides the minus button and the count, leaving only the plus button. A plus
 * press that would pass maxValue reports onMaxReached and keeps the value, while a failed minus
 * press moves the value to minValue.
 */
package com.elsazo.mxos.modules.order.widght

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elsazo.mxbase.utils.DensityUtil
import com.elsazo.mxos.R

/**
 * 通用，商品数量占位
 * @param minValue 最小允许值
 * @param maxValue 商品最大允许限购值
 * @param step 单步调整步长
 */

class GoodsNumberView :LinearLayout {
    /**
     * Not clamped by setValueAndStep; only the click handlers bring it back into range.
     */
    private var currentValue:Int = 0
    private var minValue:Int = 0
    /**
     * With this default, plus never reports onMaxReached until setRange lowers the maximum.
     */
    private var maxValue:Int = Int.MAX_VALUE
    private var step:Int = 1
    /**
     * Optional; when it is null, presses still change and redraw the value.
     */
    var numberChangeListener:NumberChangeListener? = null


    private var minusView:ImageView? = null
    private var addView:ImageView? = null
    private var numberView:TextView? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // All three constructors end here, so the children are built once per instance.
        initViews()
    }

    /**
     * Calling this again removes and rebuilds all three children; the value and bounds fields are
     * kept, but the new count text stays empty until the next redraw.
     */
    fun initViews() {
        orientation = HORIZONTAL
        removeAllViews()
        minusView = ImageView(context).also {
            it.layoutParams = LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24))
            it.setImageResource(R.drawable.ic_svg_reduce)
            it.setOnClickListener {
                val preValue = currentValue // 操作前的值
                // The value is lowered before the check. When the check fails it is set to the
                // minimum, as the listener is told: with min 2, value 3 and step 2, it becomes 2 and
                // onMinReached(2) fires.
                currentValue -= step // 自减
                // 低于最小允许值或不大于0时，交给外部处理
                if (currentValue >= minValue && currentValue > 0) {
                    // Example: with min 0, value 3 and step 1, the new value 2 is reported as
                    // onDecreased(3, 2).
                    numberChangeListener?.onDecreased(preValue, currentValue)
                } else {
                    // A result of exactly zero also fails the check: value 1, step 1 and min 0
                    // give 0, then onMinReached(0) fires and the redraw hides the minus button.
                    currentValue = minValue
                    numberChangeListener?.onMinReached(minValue)
                }
                refreshDisplay()
            }
            addView(it)
        }

        numberView = TextView(context).also {
            it.layoutParams = LayoutParams(DensityUtil.dp2px(50), DensityUtil.dp2px(24))
            it.setTextColor(it.resources.getColor(R.color.gray_3))
            it.textSize = 16f
            it.gravity = Gravity.CENTER
            addView(it)
        }

        addView = ImageView(context).also {
            it.layoutParams = LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24))
            it.setImageResource(R.drawable.ic_svg_add_normal)
            it.setOnClickListener {
                // 操作后值大于最大值，即超限，不予处理，交给外部处理
                if (currentValue + step > maxValue) {
                    // Example: value 4, step 2 and max 5 give 6 > 5, so onMaxReached(5) fires and
                    // both the value and the display stay at 4.
                    numberChangeListener?.onMaxReached(maxValue)
                } else {
                    val preValue = currentValue
                    currentValue += step // 自加
                    numberChangeListener?.onIncreased(preValue, currentValue)
                    refreshDisplay()
                }
            }
            addView(it)
        }
    }

    private fun refreshDisplay() {
        numberView?.text = currentValue.toString()
        // Visibility depends on zero, not on minValue, so with a positive minimum the minus button
        // stays visible at the minimum.
        minusView?.visibility = if (currentValue <= 0) View.GONE else View.VISIBLE
        numberView?.visibility = if (currentValue > 0) View.VISIBLE else View.GONE
    }

    /**
     * The maximum comes first; the values are only stored, with no redraw and no clamp of the
     * current value.
     */
    fun setRange(maxValue:Int, minValue:Int) {
        this.maxValue = maxValue
        this.minValue = minValue
    }

    /**
     * 设置数值及初始步长
     */
    fun setValueAndStep(value:Int, startStep:Int) {
        // The value is taken as given, even outside the range.
        currentValue = value
        step = startStep
        refreshDisplay()
    }

    /**
     * 数值改变回调
     */
    interface NumberChangeListener {
        // 增加数值
        fun onIncreased(preValue:Int, currentValue:Int)
        // 新增时达到最大数值
        fun onMaxReached(maxValue:Int)
        // 减少数值
        fun onDecreased(preValue:Int, currentValue:Int)
        // 减少值时检测到小于最小允许值，回调此方法
        fun onMinReached(minValue:Int)
    }
}
