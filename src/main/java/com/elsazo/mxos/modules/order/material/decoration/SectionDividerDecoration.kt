/*
 * Uses the same divider scheme as the plain list decoration, but for adapters implementing
 * GroupedAdapter under a LinearLayoutManager, and adds a wider gap before each new group.
 * getItemOffsets chooses the gap per row, and onDrawOver paints a line at each visible child's
 * bottom. Other adapters or managers get neither.
 */
package com.elsazo.mxos.modules.order.material.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsazo.mxos.callback.GroupedAdapter

class SectionDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F2F2F7")
        strokeWidth = dpToPx(context, .5f).toFloat()
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter

        if (adapter !is GroupedAdapter<*>) {
            return
        }

        // 限定 LayoutManager 为 LinearLayoutManager
        if (parent.layoutManager !is LinearLayoutManager) {
            return
        }

        // The last-row check comes first, so isGroupStart is never asked about a position past the
        // end.
        val position = parent.getChildAdapterPosition(view)
        if (position == adapter.itemCount - 1) {
            outRect.bottom = dpToPx(context, 40f) + dpToPx(context, .5f)
        } else if (adapter.isGroupStart(position + 1)) {
            outRect.bottom = dpToPx(context, 12f) + dpToPx(context, .5f)
        } else {
            outRect.bottom = dpToPx(context, .5f)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter

        if (adapter !is GroupedAdapter<*>) {
            return
        }

        // 限定 LayoutManager 为 LinearLayoutManager
        if (parent.layoutManager !is LinearLayoutManager) {
            return
        }

        for (i in 0..parent.childCount) {
            val child = parent.getChildAt(i)
            child?.let {
                val startX = (parent.paddingLeft).toFloat()
                val endX = (parent.width - parent.paddingRight).toFloat()
                // Every visible child gets a line, including rows ending a group, where it lands
                // at the top of the wider gap.
                canvas.drawLine(startX, child.bottom.toFloat(), endX, child.bottom.toFloat(), dividerPaint)
            }
        }
    }
}
