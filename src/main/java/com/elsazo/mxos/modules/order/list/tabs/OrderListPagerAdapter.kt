/*
 * Supplies order list tabs to a pager, one page per entry in itemIds, each fragment given the same
 * queryType. getItem builds fragments by position, makeFragmentName tags them, and getFragment
 * finds them again by that tag; only the current fragment is resumed.
 */
package com.elsazo.mxos.modules.order.list.tabs

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.elsazo.mxos.modules.main.adapter.BaseFragmentPagerAdapter
import com.elsazo.mxos.modules.order.list.fragment.OrderListBaseFragment
import com.elsazo.mxos.modules.order.list.fragment.OrderListTypeOneFragment
import com.elsazo.mxos.modules.order.list.fragment.OrderListTypeTwoFragment
import com.elsazo.mxos.modules.order.list.fragment.OrderListTypeZeroFragment

class OrderListPagerAdapter(
    fm: FragmentManager,
    private val itemIds: MutableList<Int>?,
    private val queryType: String?
) : BaseFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns null while the fragment for that position is not yet in the fragment manager.
     */
    fun getFragment(position: Int): Fragment? {
        val name = makeFragmentName(getItemId(position))
        return fragmentManager.findFragmentByTag(name)
    }

    override fun getCount(): Int {
        return itemIds?.size ?: 0
    }

    /**
     * Positions 1 and 2 get their own fragment types; every other position gets the type-zero
     * fragment.
     */
    override fun getItem(position: Int): Fragment {
        val fragment: OrderListBaseFragment = when (position) {
            1 -> OrderListTypeOneFragment()
            2 -> OrderListTypeTwoFragment()
            else -> OrderListTypeZeroFragment()
        }
        fragment.queryType = queryType
        return fragment
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        return fragment
    }

    override fun makeFragmentName(id: Long): String {
        // Ids below 0 or above the list size get an empty string instead of an "Order:" tag.
        if (id < 0 || id > (itemIds?.size ?: 0)) {
            return ""
        }
        return "Order:${id}"
    }

}
