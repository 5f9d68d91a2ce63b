/*
 * Treats the list as consecutive groups: each InfoProvider item opens a group, and the items after
 * it take its key and title until the next InfoProvider. Every group query walks backwards from a
 * position to the nearest InfoProvider, so each call costs up to position + 1 steps.
 * hasGroupChanged also reports the previous and current keys to the listener, but only while
 * stopwatch.elapsedMillis() exceeds debounceMillis. resetTimer restarts that stopwatch.
 */
package com.elsazo.mxos.callback

import android.content.Context
import com.elsazo.mxbase.BackPressTimer
import common.base.adapter.ItemCountAdapter
import common.base.adapter.ListItem

class GroupedAdapter<T : ListItem>(context: Context, dataList: List<T>) :
    ItemCountAdapter<T>(context, dataList) {

    private var listener: ResultListener? = null


    /**
     * Key of the nearest InfoProvider at or before position; "" when out of range or none
     * comes first.
     */
    private fun getGroupKey(position: Int): String {
        if (dataList == null || dataList.size <= position) return ""
        for (i in position downTo 0) {
            val item = dataList[i]
            if (item is InfoProvider) return item.key
        }
        return ""
    }

    fun setListener(l: ResultListener?) {
        listener = l
    }

    fun isGroupStart(position: Int): Boolean {
        // Position 0 is never a start here. For example, with [A(key a), x, B(key b)], position 2
        // compares a with b and returns true, while position 1 compares a with a and returns
        // false.
        return position > 0 && getGroupKey(position - 1) != getGroupKey(position)
    }

    private val stopwatch = BackPressTimer()
    private val debounceMillis = 500L
    fun hasGroupChanged(position: Int): Boolean {
        // Position 0 returns true without notifying the listener. Past that point, the listener
        // receives (pre, cur) even when the two keys are equal.
        if (position == 0) return true
        val cur = getGroupKey(position)
        val pre = getGroupKey(position - 1)
        if (stopwatch.elapsedMillis() > debounceMillis) {
            listener?.onResult(pre, cur)
        }

        return cur != pre
    }

    fun getGroupTitle(position: Int): String? {
        // A negative position makes the downTo range empty, so "" comes back. Null is never
        // returned.
        if (dataList == null || dataList.size <= position) return ""
        for (i in position downTo 0) {
            val item = dataList[i]
            if (item is InfoProvider) return item.title
        }
        return ""
    }

    fun resetTimer() {
        stopwatch.reset()
    }

    /**
     * Index of the first InfoProvider with a matching key, or -1 when none matches or the list is
     * null.
     */
    fun findGroupPosition(key: String?): Int {
        // The first matching InfoProvider wins, so a duplicate key later in the list is never
        // found.
        dataList?.let { list ->
            list.forEachIndexed { index, t ->
              t.let {
                  if (it is InfoProvider){
                      if (it.key == key){
                          return index
                      }
                  }
              }
            }
        }
        return -1
    }
}
