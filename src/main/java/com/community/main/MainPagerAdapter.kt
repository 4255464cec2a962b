/*
 * Feeds ViewPager2 a list of PageOneFragment pages that setNewFragments replaces as a whole. Item
 * IDs are the fragments' hash codes, and fragmentIds keeps the same values so containsItem can
 * tell which old pages are still present. setNewFragments rebuilds both lists together before
 * notifying, and a position past the end of the list yields an EmptyFragment.
 */
package com.community.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.brilatia.aegon.main.base.EmptyFragment
import com.brilatia.aegon.main.base.PageOneFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class MainPagerAdapter(
        activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    val fragments: ArrayList<PageOneFragment> = ArrayList()
    val fragmentIds: ArrayList<Long> = ArrayList()

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    override fun containsItem(item: Long) = fragmentIds.contains(item)

    override fun getItemCount() = fragments.size

    /** Shows these fragments, in this order, in place of the current ones. */
    fun setNewFragments(list: List<PageOneFragment>) {
        fragments.clear()
        fragments.addAll(list)
        fragmentIds.clear()
        list.forEach { fragmentIds.add(it.hashCode().toLong()) }
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        if (position >= fragments.size) {
            return EmptyFragment()
        }
        return fragments[position]
    }
}
