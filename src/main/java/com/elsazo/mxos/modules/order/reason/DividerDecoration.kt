/*
 * Draws thin horizontal divider lines under RecyclerView rows and reserves room for them.
 * getItemOffsets gives each row a half-dp bottom offset, or 40 dp more under the final adapter
 * item, and onDrawOver paints a line at each attached child's bottom edge, inset from the parent's
 * padding. Both steps act only when the adapter is an ItemCountAdapter and the layout manager a
 * LinearLayoutManager; otherwise nothing is offset or drawn.
 */
package com.elsazo.mxos.modules.order.reason

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.adapter.ItemCountAdapter

class DividerDecoration(
    private val context: Context,
    private val startInset: Int,
    private val endInset: Int,
    private val drawLast: Boolean
) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            color = Color.parseColor("#F2F2F7")
            strokeWidth = dpToPx(context, 0.5f).toFloat()
        }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 0.5 dp at density 3.0 gives 1.5
     * + 0.5 = 2.0, so 2 px, and at density 2.0 gives 1.0 + 0.5 = 1.5, so 1 px.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return
        if (adapter is ItemCountAdapter<*> && parent.layoutManager is LinearLayoutManager) {
            // The last item gets extra space below it
            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                // At density 2.0 this is 80 + 1 = 81 px.
                outRect.bottom = dpToPx(context, 40f) + dpToPx(context, 0.5f)
            } else {
                outRect.bottom = dpToPx(context, 0.5f)
            }
        }
    }

    /**
     * Runs after the children draw, so each line sits on top of row content, starting at
     * child.bottom where the reserved offset begins.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        if (adapter is ItemCountAdapter<*> && parent.layoutManager is LinearLayoutManager) {
            val childCount = if (drawLast) {
                parent.childCount
            } else {
                // Skips the last attached child view, which while scrolling can be any partly
                // visible row, not only the final adapter item.
                parent.childCount - 1
            }
            for (index in 0 until childCount) {
                val child = parent.getChildAt(index) ?: continue
                // startInset and endInset are pixel values added inside the parent's padding.
                val startX = parent.paddingLeft.toFloat() + startInset
                val endX = parent.width - parent.paddingRight.toFloat() - endInset
                val startY = child.bottom.toFloat()
                c.drawLine(startX, startY, endX, startY, paint)
            }
        }
    }
}
