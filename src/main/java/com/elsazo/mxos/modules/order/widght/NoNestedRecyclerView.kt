/*
 * A RecyclerView that never takes part in nested scrolling, because both startNestedScroll
 * overloads refuse to start it.
 */
package com.elsazo.mxos.modules.order.widght

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class NoNestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    override fun startNestedScroll(axes: Int): Boolean {
        return false
    }

    /**
     * The overload with a type also returns false, so touch and non-touch (fling) scrolls are both
     * refused.
     */
    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return false
    }
}
