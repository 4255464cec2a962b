/*
 * Builds a MagicIndicator strip whose CommonNavigator takes its tabs from a TabSource. Each tab
 * wraps a TabTitleView, red when selected and gray otherwise. The tests check the title colours
 * after a page is selected and halfway through a scroll. strip returns the indicator with the
 * titles in creation order, so the tests read colours by position.
 */
package app.ui.tab

import android.content.Context
import android.graphics.Color
import app.pager.TabSource
import badge.TabView
import indicator.TabHeader
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabTitleViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun strip(titles: List<String>): Pair<MagicIndicator, List<TabTitleView>> {
        val views = ArrayList<TabTitleView>()
        val source = object : TabSource() {
            // The count sets how many tabs the navigator builds. createTab runs once per position
            // and records each title.
            override fun getCount() = titles.size

            override fun createHeader(context: Context) = TabHeader(context)

            override fun createTab(position: Int, context: Context): TabView {
                val title = TabTitleView(context)
                title.text = titles[position]
                title.setSelectedColor(Color.RED)
                title.setNormalColor(Color.GRAY)
                views.add(title)
                return TabView(context).apply { setInnerPagerTitleView(title) }
            }
        }
        val navigator = CommonNavigator(context)
        navigator.setAdapter(source)
        val indicator = MagicIndicator(context)
        indicator.setNavigator(navigator)
        return indicator to views
    }

    @Test
    fun selectedPageTitleTakesSelectedColourOthersNormal() {
        val (indicator, titles) = strip(listOf("Apps", "Games", "Videos"))
        // Selecting page 1 of three is expected to give gray, red, gray.
        indicator.onPageSelected(1)
        assertEquals(listOf(Color.GRAY, Color.RED, Color.GRAY), titles.map { it.currentTextColor })
    }

    @Test
    fun halfwayScrollBlendsLeavingAndEnteringTitles() {
        val (indicator, titles) = strip(listOf("Apps", "Games"))
        indicator.onPageSelected(0)
        // Half the way from page 0 to page 1.
        indicator.onPageScrolled(0, 0.5f, 100)
        // The red channel of RED is 255 and of GRAY is 136, so mid is 195.5. The tolerance of 1
        // allows for rounding in the blend.
        val mid = (Color.red(Color.RED) + Color.red(Color.GRAY)) / 2f
        // Both titles sit half way between red and gray, coming from opposite ends.
        assertEquals(mid, Color.red(titles[0].currentTextColor).toFloat(), 1f)
        assertEquals(mid, Color.red(titles[1].currentTextColor).toFloat(), 1f)
    }
}
