/*
 * Handles tab selection for MyWorksMainFragment: for a tab with a view, it copies the current
 * page's sceneId into the host activity's search params when that page is a PageOneFragment, then
 * reports the click on the tab view.
 */
package aigc.works

import com.brilatia.aegon.aigc.pages.works.MyWorksMainFragment
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.google.android.material.tabs.TabLayout

class MyWorksTabListener(val fragment: MyWorksMainFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.view?.let {
            val currentFragment = fragment.currentFragment
            if (currentFragment is PageOneFragment) {
                (fragment.context as BaseActivity).searchParams.scene = currentFragment.sceneId
            }
            DatongTracker.reportClick(it, null)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
