package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages a fixed set of fragments, one per tab; the tab titles come from [titles] at the same
 * positions.
 */
class TabFragmentPagerStateAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    var fragments: Array<Fragment> = emptyArray()
    var titles: Array<String> = emptyArray()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
