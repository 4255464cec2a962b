/*
 * Reacts to tab changes on the comprehensive sort controller's pager. On each selection it records
 * the tab that was left and the new one, then passes the view at the old index to a listener that
 * pauses video in it. It recolours every tab's title and icon for its selected state and refreshes
 * the tab icons through the owner. Finally it decides whether tab 0's custom view is clickable.
 * Scroll callbacks are ignored.
 */
package app.searchresult

import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.zendedex.community.R
import com.google.android.gms.measurement.internal.ViewSetters

import app.detail.VideoListStopScrollListener

class TabPageChangeListener(private val owner: ComprehensiveSortController) :
    ViewPager.OnPageChangeListener {


    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Order matters here: defaultTabIndex takes the old currentTabIndex before currentTabIndex is
     * overwritten. Because of this, tabIndex names the page being left, for example 0 when moving
     * from 0 to 2.
     */
    override fun onPageSelected(position: Int) {
        owner.defaultTabIndex = owner.currentTabIndex
        val tabIndex = owner.defaultTabIndex
        owner.currentTabIndex = position
        val tabs = owner.state
        val selectedFragment = tabs.viewPager.getChildAt(tabIndex)
        if (selectedFragment != null) {
            VideoListStopScrollListener().apply { pauseVideoInList(selectedFragment) }
        }
        // Every tab is restyled, not just the old and the new one. Each tab gets the colour that
        // matches whether its index equals position.
        val tabCount = owner.tabFragmentPagerStateAdapter.count
        (0 until tabCount).forEach {
            val isSelected = it == position
            val tab = tabs.tabLayout.getTabAt(it)
            if (tab != null) {
                tab.customView?.apply {
                    findViewById<TextView>(R.id.tv_item_search_result_tab).apply {
                        ViewSetters.m(
                            this,
                            owner.getSelectedTabTextColor(isSelected)
                        )
                    }
                    findViewById<ImageView>(R.id.iv_item_search_result_tab_icon).apply {
                        setColorFilter(owner.getSelectedTabTextColor(isSelected))
                        // Only tab 0's icon changes its clickability: it is clickable while tab 0
                        // is selected and not clickable otherwise. Icons on other tabs keep their
                        // current setting.
                        if (!isSelected && it == 0) {
                            isClickable = false
                        } else if (isSelected && it == 0) {
                            isClickable = true
                        }
                    }
                }
            }
        }
        // 切换 Tab 时候更新一下 图标样式
        owner.resetTabIcon()
        // Tab 0's whole custom view is clickable only while page 0 is shown. Position 1 and every
        // later position both turn it off.
        when (position) {
            0 -> {
                tabs.tabLayout.getTabAt(0)?.customView?.isClickable = true
            }

            1 -> {
                tabs.tabLayout.getTabAt(0)?.customView?.isClickable = false
            }

            else -> {
                tabs.tabLayout.getTabAt(0)?.customView?.isClickable = false
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
