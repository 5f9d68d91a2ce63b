/*
 * Extensions on TextView and View for setting a hex text color, setting text that may be null, and
 * switching visibility between VISIBLE and GONE.
 */
package com.elsazo.mxos.base.view

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.elsazo.mxbase.utils.LogUtil

/**
 * 设置TextView颜色，颜色格式eg：#23B7A7
 */
fun TextView.setTextColorFromHex(colorHex: String) {
    try {
        // Color.parseColor throws on a malformed string; the catch only logs, so the TextView
        // keeps its previous color.
        val color = Color.parseColor(colorHex)
        setTextColor(color)
    } catch (e: Exception) {
        LogUtil.log("TextViewExt", "Invalid color string: $colorHex")
    }
}

/**
 * set text,if it is null, display empty
 */
fun TextView.setTextOrEmpty(charSequence: String?) = setText(charSequence ?: "")

@JvmName("setTextOrEmptyOf")
fun setTextOrEmpty(view: TextView?, text: String?) {
    // A null view makes this a no-op, and a null text still becomes the empty string.
    view?.setTextOrEmpty(text)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
