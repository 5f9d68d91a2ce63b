/*
 * A FrameLayout that passes each setVisibility call to an optional listener before applying it, so
 * the listener sees the new value while the view still holds the old one.
 */
package com.elsazo.mxos.modules.order.widght

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VisibleCallBackFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    interface VisibleChangeListener {
        fun onVisibilityChanged(visibility: Int)
    }

    var visibleChangeListener: VisibleChangeListener? = null

    override fun setVisibility(visibility: Int) {
        visibleChangeListener?.let {
            it.onVisibilityChanged(visibility)
        }
        super.setVisibility(visibility)
    }

}
