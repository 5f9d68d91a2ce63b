/*
 * Draws a pinned header across the top of a RecyclerView that shows the group title of the first
 * visible item. The titles and group boundaries come from GroupedAdapter. Nothing is drawn unless
 * the adapter is a GroupedAdapter and the layout manager is a LinearLayoutManager. When the next
 * item opens a new group, the header slides up with the first child so the next group pushes it
 * away. Each frame calls hasGroupChanged, which can notify the adapter's listener.
 */
package com.elsazo.mxos.callback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(private val context: Context, height: Int) : RecyclerView.ItemDecoration() {

    /**
     * The height is given in dp and converted to pixels once, using the display density.
     */
    private val headerHeight: Float = dpToPx(context, height.toFloat())

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dpToPx(context, 12f)
        color = Color.parseColor("#161C27")
    }
    private val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F2F2F7")
        strokeWidth = dpToPx(context,0.5f)
    }

    private val textBounds = Rect()

    private fun dpToPx(context: Context, dp: Float): Float {
        val scale = context.resources.displayMetrics
        return dp * scale.density
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter

        if (adapter !is GroupedAdapter<*> || parent.layoutManager !is LinearLayoutManager) return

        val firstVisiblePosition = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        // Returns when there is no laid-out holder for the first position, for example when the
        // list is empty and the position is -1.
        val firstChildVh = parent.findViewHolderForAdapterPosition(firstVisiblePosition) ?: return

        val title = adapter.getGroupTitle(firstVisiblePosition)

        if (title.isNullOrEmpty()) return

        val nextChangeGroup = adapter.hasGroupChanged(firstVisiblePosition + 1)

        val left = parent.paddingLeft.toFloat()
        var top = parent.paddingTop.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        textPaint.getTextBounds(title, 0, title.length, textBounds)
        var drawTitle = title
        // Ellipsizes when the text's right bound passes 24dp short of the right edge. The
        // available width passed to ellipsize is that same absolute limit.
        if (textBounds.right.toFloat() > right - dpToPx(context,24f)){
            drawTitle = TextUtils.ellipsize(
                title,
                TextPaint(textPaint),
                right - dpToPx(context,24f),
                TextUtils.TruncateAt.END
            ).toString()
        }
        if (nextChangeGroup) {
            // The header is shifted only when the first child is shorter than the header. For
            // example, with headerHeight 40px and a child bottom of 25px, top becomes paddingTop -
            // 15.
            if (headerHeight > firstChildVh.itemView.bottom) {
                top =
                    parent.paddingTop + firstChildVh.itemView.bottom - headerHeight
            }
        }
        c.drawRect(left, top, right, top + headerHeight, backgroundPaint)
        // The baseline sits at half the header height plus half the text bounds height, raised
        // 1dp, which roughly centres the glyphs.
        c.drawText(
            drawTitle,
            left,
            top + headerHeight / 2 + textBounds.height() / 2 - dpToPx(context,1f),
            textPaint
        )

        // The divider is set 0.5dp above the header bottom, which keeps its 0.5dp stroke inside
        // the header.
        val dividerY = top + headerHeight - dpToPx(context,0.5f)
        c.drawLine(left, dividerY, right, dividerY, dividerPaint)
        c.save()
    }
}
