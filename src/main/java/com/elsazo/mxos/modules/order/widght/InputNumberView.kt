/*
 * Keeps a count and its editable text in step, using minus and plus buttons around a field
 * inflated from layout_goods_number. Button presses change the value by step and then rewrite the
 * text. Typing goes through the TextWatcher to validateInput, which clamps to minValue..maxValue,
 * rewrites out-of-range text and reports the result with a status code. The updatingText flag
 * marks writes made by the view itself, so the watcher skips them. configure clears both
 * listeners, so they have to be attached after each configure call.
 */
package com.elsazo.mxos.modules.order.widght

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.elsazo.mxos.R

/**
 * 通用商品输入框，用于计数
 */
class InputNumberView: FrameLayout {
    private val minusView: ImageView
    private val inputView:EditText
    private val addView:ImageView
    /**
     * Cleared by configure, so it must be set again after every configure.
     */
    var numberChangeListener:NumberChangeListener? = null

    private var currentValue:Int = 0
    private var minValue:Int = 0
    private var maxValue:Int = Int.MAX_VALUE
    private var step:Int = 1
    /**
     * Receives the focus changes of the text field; configure also clears it.
     */
    var onInputFocusListener: OnFocusChangeListener? = null
    /**
     * True while the view writes the field itself; it makes validateInput check the stored value
     * and makes the watcher ignore the write.
     */
    private var updatingText = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        // Inflates into this FrameLayout, so the child lookups below only work after this call.
        inflate(context, R.layout.layout_goods_number, this)
        minusView = findViewById(R.id.minusView)
        inputView = findViewById(R.id.inputView)
        addView = findViewById(R.id.addView)
        bindListeners()
    }

    /**
     * 事件绑定
     */
    private fun bindListeners() {
        minusView.setOnClickListener { decrement() }
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Skips the writes made by updateInputText and by the clamping in validateInput.
                if (updatingText) {
                    return
                }
                // Every user edit, including an emptied field, is validated and reported.
                validateInput(editable)
            }
        })
        inputView.onFocusChangeListener = object :OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                onInputFocusListener?.onFocusChange(v, hasFocus)
            }

        }
        addView.setOnClickListener { increment() }
    }

    /**
     * 根据最小值决定减少按钮与输入框的显示
     */
    private fun refreshVisibility() {
        // Because of <=, at the minimum only the plus button stays; with min 0 and value 0 the
        // field is hidden.
        minusView.visibility = if (currentValue <= minValue) GONE else VISIBLE
        inputView.visibility = if (currentValue <= minValue) GONE else VISIBLE
    }

    /**
     * 输入框内容校验与赋值
     */
    private fun updateInputText() {
        // The flag is set first, so validateInput checks currentValue instead of the text, and the
        // setText below does not start validation again.
        updatingText = true
        validateInput(null)
        // The text is written after clamping, so it shows the stored value, and the cursor is
        // moved to the end.
        inputView.setText("" + currentValue)
        inputView.setSelection(inputView.length())
        updatingText = false
    }

    private fun refreshViews() {
        // The text is updated before visibility, so visibility reflects the clamped value.
        updateInputText()
        refreshVisibility()
    }

    private fun increment() {
        // There is no bound check here; the clamp happens in validateInput through refreshViews.
        // Example: value 9, step 2 and max 10 give 11, which is clamped to 10 and reported as
        // VALUE_MORE_THAN_MAX.
        currentValue += step
        refreshViews()
    }

    private fun decrement() {
        // Example: value 1, step 2 and min 0 give -1, which is clamped to 0 with
        // VALUE_LESS_THAN_MIN, after which the minus button and the field hide.
        currentValue -= step
        refreshViews()
    }

    /**
     * 更新初始参数
     */
    fun configure(value:Int, step:Int, min:Int, max:Int) {
        // 重置所有监听
        this.numberChangeListener = null
        this.onInputFocusListener = null
        this.currentValue = value
        this.step = step
        this.minValue = min
        this.maxValue = max
        // Clamps the given value into min..max; the listener is already null, so this first report
        // goes nowhere.
        refreshViews()
    }

    /**
     * 校验输入值的合法性
     */
    private fun validateInput(editable: Editable?) {
        // While updatingText is set, the stored value is checked; otherwise the typed text is
        // parsed, and empty text, non-numeric text or a number outside Int gives null.
        val validateValue = if (updatingText) currentValue else editable.toString().toIntOrNull()
        var status = VALUE_OK
        when {
            // Unparseable text sets the value to the minimum but leaves the field text as it is.
            validateValue == null -> status = VALUE_ZERO.also { currentValue = minValue }
            // The editable is rewritten with updatingText set, so the watcher does not validate it
            // again and the listener hears the clamp once.
            validateValue < minValue -> status = VALUE_LESS_THAN_MIN.also { editable?.apply { updatingText = true; clear(); append(minValue.toString()); updatingText = false }; currentValue = minValue }
            validateValue > maxValue -> status = VALUE_MORE_THAN_MAX.also { editable?.apply { updatingText = true; clear(); append(maxValue.toString()); updatingText = false } ; currentValue = maxValue }
            else -> currentValue = validateValue
        }
        // Runs on every validation, with a null editable for button presses and configure; the
        // second argument is the value after clamping.
        numberChangeListener?.onValueChanged(editable, currentValue, status)
    }
    companion object {
        // 输入值合法
        const val VALUE_OK = -1
        // 输入值不合法，值为空时
        const val VALUE_ZERO = 0
        // 输入值小于最小值时
        const val VALUE_LESS_THAN_MIN = 1
        // 输入值大于最大值时，即超限
        const val VALUE_MORE_THAN_MAX = 2
    }

    interface NumberChangeListener {
        /**
         * preValue receives currentValue after the clamp, and inputValueStatus is one of the
         * companion constants.
         */
        fun onValueChanged(editable:Editable?, preValue:Int, inputValueStatus:Int)
    }
}
