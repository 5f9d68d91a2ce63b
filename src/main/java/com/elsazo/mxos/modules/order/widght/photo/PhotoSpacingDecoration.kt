package com.elsazo.mxos.modules.order.widght.photo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts halfSpacing on every side of each tile, so neighbouring tiles are a full spacing apart.
 */
class PhotoSpacingDecoration(private val halfSpacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
    }
}
