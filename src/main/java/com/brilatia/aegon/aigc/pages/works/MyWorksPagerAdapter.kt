/*
 * Supplies the My Works pager with one fragment and one title for each entry in TABS. It also
 * tells the owning fragment which page is currently primary, so the old page and the new page get
 * invisible and visible callbacks.
 */
package com.brilatia.aegon.aigc.pages.works

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.brilatia.aegon.aigc.pages.character.manage.CharacterManageFragment
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment.Companion.TABS
import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment.TabType
import com.brilatia.aegon.aigc.pages.works.history.AigcHistoryFragment
import com.brilatia.aegon.main.base.PageOneFragment

class MyWorksPagerAdapter(
    val owner: MyWorksMainFragment,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return TABS.size
    }

    /**
     * Builds a new fragment for the tab at this position. FragmentPagerAdapter keeps created pages
     * in the fragment manager, so this runs only for pages that do not exist there yet.
     */
    override fun getItem(position: Int): Fragment {
        return when (TABS[position]) {
            TabType.GenHistory -> AigcHistoryFragment()
            TabType.CharacterManage -> CharacterManageFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return owner.getString(TABS[position].getTitleRes())
    }

    /**
     * The pager calls this repeatedly for the same page. The early return limits the visibility
     * callbacks to real changes, and the old page is hidden before the new one is recorded and
     * shown.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` == owner.currentFragment) {
            return
        }
        (owner.currentFragment as? PageOneFragment)?.onInvisible()
        owner.currentFragment = `object` as Fragment
        (owner.currentFragment as? PageOneFragment)?.onVisible()
    }
}
