/*
 * Opens the main screen as the launcher would, using the intent the launcher splash starts, on a
 * 360x800 dp phone. A LoopbackApi returns one played game so the first tab stays selected. Once
 * the My Game list has data, the test checks the four tab ids. It also checks that the pager lies
 * between the search box and the bottom bar, and that each tab's icon and title sit inside the
 * bar. Finally it taps Discover and checks that pager, activity and bar all move to index 1.
 */
package com.community.application

import android.content.Intent
import android.os.Looper
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.community.main.mygame.MyGameFragment
import com.community.splash.CommunitySplashActivity
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.widget.TextView
import android.view.View
import com.zendedex.community.R

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    // One played game, so the screen stays on its first tab (an empty answer moves it to Discover).
    private val api = LoopbackApi(mapOf("acommunity_get_playing_game" to { _: ByteArray ->
        CommonCardList().apply {
            // One card list with a single item carrying one app, nested as the nano message fields
            // require.
            datas = arrayOf(CommonCardData().apply {
                data = arrayOf(CommonCardItem().apply {
                    type = "playing_games_entry_card"; dataType = 1
                    data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "com.game.one" } })
                })
            })
        }
    }))

    /**
     * Closing restores the api and sign-in hosts that the LoopbackApi constructor pointed at the
     * local server.
     */
    @After
    fun tearDown() = api.close()

    /** The intent the launcher starts the main screen with. */
    private fun mainIntentFromTheLauncher(): Intent {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(CommunitySplashActivity::class.java, launch).setup().get()
        // The splash's started intent is used as it is, so the main screen starts with whatever
        // the launcher path put in it.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theMainScreenShowsItsFourTabsAndATapOnTheBarSwitchesThePage() {
        val main = Robolectric.buildActivity(CommunityMainActivity::class.java, mainIntentFromTheLauncher()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Waits until the first fragment's adapter holds the played game, so layout is checked
        // with content in place.
        api.waitUntil { (main.fragments[0] as MyGameFragment).adapter?.data?.isNotEmpty() == true }

        val bar = main.bottomNavigation
        assertEquals(listOf("myGame", "DiscoverGames", "OfficialTopUp", "Me"), bar.items.map { it.id })
        assertEquals(4, main.fragments.size)
        assertEquals(0, main.viewPager.currentItem)

        // On a phone the bar lies at the foot of the screen under the pages, each tab's icon and title inside it.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        // Tops are in window coordinates: the pager must end at or above the bar's top, and the
        // bar must end within the decor view.
        assertTrue(top(main.viewPager) + main.viewPager.height <= top(bar) && top(bar) + bar.height <= main.window.decorView.height)
        // and the header's search box above the pages
        assertTrue(main.searchBox.height > 0 && top(main.searchBox) + main.searchBox.height <= top(main.viewPager))
        // Each tab's icon and title must have height and fit vertically inside the bar. The
        // message prints the measured values when one does not.
        for (i in 0 until bar.itemsCount) for (id in listOf(R.id.bottom_navigation_icon, R.id.bottom_navigation_title)) {
            val v = bar.getItemView(i)!!.findViewById<View>(id)
            assertTrue("tab $i ${(v as? TextView)?.text}: ${top(v)}+${v.height} in bar ${top(bar)}+${bar.height}",
                v.height > 0 && top(v) >= top(bar) && top(v) + v.height <= top(bar) + bar.height)
        }

        val discover = bar.getItemView(1)
        assertNotNull("the bar built no tab views", discover)
        discover!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, main.viewPager.currentItem)
        assertEquals(1, main.currentIndex)
        assertEquals(1, bar.getNowNavigationPosition())
    }
}
