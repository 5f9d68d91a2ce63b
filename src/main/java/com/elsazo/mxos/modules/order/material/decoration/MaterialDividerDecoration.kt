/*
 * Draws thin dividers between rows of a list whose adapter is an ItemCountAdapter laid out by a
 * LinearLayoutManager. With any other adapter or manager, both hooks return early and nothing is
 * offset or drawn. getItemOffsets reserves room under each row, and onDrawOver paints a line along
 * each visible child's bottom edge, on top of the content.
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
import common.base.adapter.ItemCountAdapter

class MaterialDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F2F2F7")
        strokeWidth = dpToPx(context, .5f).toFloat()
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        // Rounds to the nearest pixel. Example: 0.5dp at density 3 gives 0.5*3+0.5 = 2.0, so 2px;
        // at density 1.5 it gives 1.25, so 1px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter

        if (adapter !is ItemCountAdapter<*>) {
            return
        }

        // 限定 LayoutManager 为 LinearLayoutManager
        if (parent.layoutManager !is LinearLayoutManager) {
            return
        }

        val position = parent.getChildAdapterPosition(view)
        // The last row also gets 40dp of trailing space. At density 2 that is 80px plus the 1px
        // divider, 81px.
        if (position == adapter.itemCount - 1) {
            outRect.bottom = dpToPx(context, 40f) + dpToPx(context, .5f)
        } else {
            outRect.bottom = dpToPx(context, .5f)
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter

        if (adapter !is ItemCountAdapter<*>) {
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
                // The line sits at child.bottom, the top of the reserved gap, spanning the width
                // inside the parent's horizontal padding.
                canvas.drawLine(startX, child.bottom.toFloat(), endX, child.bottom.toFloat(), dividerPaint)
            }
        }
    }
}
