/*
 * Base frame for order detail panels: subclasses override setData and getInputView and call
 * initTouchListener, so that touching the panel hides the input view's soft keyboard.
 */
package com.elsazo.mxos.modules.order.info.widght

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.elsazo.mxos.modules.order.info.model.OrderInfoItem

abstract class OrderDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {


    val inputLength = 200

    open fun getInputView(): EditText? = null

    open fun setData(item: OrderInfoItem?) {}


    private fun hideInputMethod() {
        // 先让当前视图获取焦点，再收起软键盘
        this.isFocusable = true
        // Focusing the frame takes focus off the EditText before the keyboard is hidden; panels
        // without an input still take focus.
        this.isFocusableInTouchMode = true
        requestFocus()
        getInputView()?.let {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }


    protected fun initTouchListener() {
        this.setOnTouchListener { _, _ ->
            hideInputMethod()
            // Returning false leaves the touch unconsumed, so normal handling still runs.
            return@setOnTouchListener false
        }
    }


    var onItemClickListener: ((position: Int) -> Unit)? = null
}
