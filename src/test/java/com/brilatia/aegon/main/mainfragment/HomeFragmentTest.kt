/*
 * Runs the main tab screen under Robolectric, launched the way AppNavigator launches it, and
 * checks the home tab. Its first three top tabs must be featured, news and videos. A tap on the
 * news tab must move the pager there, give that page a comment_news URL, and send a comment_news
 * command.
 */
package com.brilatia.aegon.main.mainfragment

import android.app.Activity
import android.os.Looper
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppNavigator
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * The loopback API has an empty handler map, so no command gets a canned reply; the test only
     * reads the commands sent.
     */
    private val api = LoopbackApi(emptyMap())

    @After
    fun tearDown() = api.close()

    /**
     * The home tab shows the top tabs of its page config (the local one while the server has sent
     * none); a tap on the news tab shows the news page, which asks for its feed.
     */
    @Test
    fun theHomeTabsFollowThePageConfigAndTheNewsTabShowsTheNewsPage() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        // The intent that the navigator recorded builds MainTabActivity, so the screen gets the
        // same extras as a real launch from caller.
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Runs the main looper's queued work so the fragments committed in setup are attached
        // before currentFragment is read.
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.currentFragment
        assertTrue("the home tab shows $home", home is HomeFragment)
        home as HomeFragment
        // The test reads titles only after more than one tab is present.
        api.waitUntil { home.tabLayout.tabCount > 1 }

        val titles = (0 until home.tabLayout.tabCount).map { home.tabLayout.getTabAt(it)!!.text.toString() }
        // Only the first three titles are compared, so a config with extra tabs after them still
        // passes.
        assertEquals(listOf(main.getString(R.string.featured), main.getString(R.string.news), main.getString(R.string.videos)), titles.take(3))
        // The news tab is found by its title, not a fixed index, so the click follows wherever the
        // config puts it.
        val news = titles.indexOf(main.getString(R.string.news))
        home.tabLayout.getTabAt(news)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(news, home.viewPager.currentItem)
        assertTrue(home.pagerAdapter.openConfigs[news].url, home.pagerAdapter.openConfigs[news].url.contains("cms/comment_news"))
        // The feed request is sent asynchronously, so the test waits for a comment_news command
        // before asserting on the list.
        api.waitUntil { api.commands.any { it.contains("comment_news") } }
        assertTrue(api.commands.toString(), api.commands.any { it.contains("comment_news") })
    }
}
