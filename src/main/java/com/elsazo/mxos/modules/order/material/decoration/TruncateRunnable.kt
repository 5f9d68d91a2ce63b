/*
 * Posted from the category adapter's bind, so the tab title is measured after layout and then
 * shortened in place.
 */
package com.elsazo.mxos.modules.order.material.decoration

import com.elsazo.mxos.modules.order.material.decoration.MaterialCategoryAdapter.CategoryViewHolder

// Cuts the title short once it wraps past five lines.
internal class TruncateRunnable(private val holder: CategoryViewHolder) : Runnable {

    override fun run() {
        if (holder.titleView.lineCount > 5) {
            val lineEnd = holder.titleView.layout.getLineEnd(2)
            // Keeps text up to three characters before the end of the third line (line index 2),
            // with nothing appended.
            val text = holder.titleView.text.toString().subSequence(0, lineEnd - 3)
            holder.titleView.text = text
        }
    }
}
