package com.brilatia.aegon.main.activity

import android.content.Intent
import app.globals.HomeDataState
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.main.mainfragment.HomeFragment
import com.brilatia.aegon.main.mainfragment.StoreFragment
import com.brilatia.aegon.person.activity.SettingsActivity
import com.brilatia.aegon.utils.AppNavigator
import android.app.Activity
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetOpenWindowReq
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GetOpenWindowRsp
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.GiftInfo
import com.brilatia.aegon.proto.welfare_centre.welfare_centre.nano.OpenWindowInfo
import com.brilatia.proto.nano.UserRequestProtos
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainTabActivityTest {
    // Answers each feed with an app bar card whose app's title names the request's path, and the
    // open-window pop-up of a welfare link with a reward of three.
    private val api = LoopbackApi(listOf("get_homepage_custom_new", "get_market_custom_new").associateWith { feed ->
        { _: ByteArray ->
            CommonCardData().apply {
                data = arrayOf(CommonCardItem().apply {
                    type = "common_app_bar"
                    title = "App bar"
                    dataType = 1
                    data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "a.app"; this.title = "Card of /$feed" } })
                })
            }
        }
    } + ("get_open_window" to { _: ByteArray ->
        GetOpenWindowRsp().apply {
            isOpen = 1
            openWindowInfo = OpenWindowInfo().apply {
                kolName = "Mia"
                appName = "Kart"
                giftList = arrayOf(GiftInfo().apply { name = "Coins"; num = 3 })
            }
        }
    }))

    /** The home page's preload state is process-wide; each test starts, as a new process does, without it. */
    @After
    fun stopServer() {
        api.close()
        HomeDataState.instance = null
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openMainTabs(): MainTabActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.startMainTabActivity(caller, null)
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Waits until the page shows a card of the feed and gives its texts. */
    private fun feedOf(page: View): List<String> {
        val end = System.currentTimeMillis() + 10_000
        while (texts(page).none { it.startsWith("Card of ") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return texts(page)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theStoreScreenShowsItsTabsAndATapOnTheBarSelectsTheTab() {
        val main = openMainTabs()
        val heard = ArrayList<Int>()
        main.tabList.add(object : MainTabActivity.TabIndexListener {
            override fun onTabSelected(index: Int) {
                heard.add(index)
            }
        })

        val bar = main.bottomNavigation
        assertEquals(listOf("home", "store", "mini_game", "my_new"), bar.items.map { it.id })
        // On a phone the bar lies at the foot of the screen, each tab's icon and title inside it.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertEquals(main.window.decorView.height, top(bar) + bar.height)
        for (i in 0 until bar.itemsCount) for (id in listOf(R.id.bottom_navigation_icon, R.id.bottom_navigation_title)) {
            val v = bar.getItemView(i)!!.findViewById<View>(id)
            assertTrue("tab $i ${(v as? TextView)?.text}: ${top(v)}+${v.height} in bar ${top(bar)}+${bar.height}",
                v.height > 0 && top(v) >= top(bar) && top(v) + v.height <= top(bar) + bar.height)
        }
        val store = bar.getItemView(1)
        assertNotNull("the bar built no tab views", store)
        store!!.performClick()

        assertEquals(1, main.mainTabIndex)
        assertEquals("store", main.currentTabTag)
        assertEquals(listOf(1), heard)
        assertEquals(1, bar.getNowNavigationPosition())
    }

    /** The header's menu holds contact us and settings; its settings item opens the settings. */
    @Test
    fun theHeadersSettingsItemOpensTheSettings() {
        val main = openMainTabs()
        val menu = main.findViewById<Toolbar>(R.id.main_tab_toolbar).menu
        assertEquals(listOf(main.getString(R.string.contact_us), main.getString(R.string.settings)),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })

        menu.performIdentifierAction(R.id.action_settings, 0)

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component!!.className)
    }

    /**
     * The store tab shows the store page with the feed of its first top entry, and the home tab the
     * home page with the feed of its first home entry, each asked of the server.
     */
    @Test
    fun aTapOnTheStoreTabShowsTheStoreFeedAndTheHomeTabTheHomeFeed() {
        val main = openMainTabs()
        val bar = main.bottomNavigation

        bar.getItemView(1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, main.viewPager.currentItem)
        val store = main.currentFragment
        assertTrue("store tab shows $store", store is StoreFragment)
        val storeFeed = feedOf(store!!.requireView())
        assertTrue(storeFeed.toString(), storeFeed.contains("Card of /get_market_custom_new"))

        bar.getItemView(0)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, main.viewPager.currentItem)
        val home = main.currentFragment
        assertTrue("home tab shows $home", home is HomeFragment)
        val homeFeed = feedOf(home!!.requireView())
        assertTrue(homeFeed.toString(), homeFeed.contains("Card of /get_homepage_custom_new"))
    }

    /**
     * From the store's splash: the splash asks for the store's first page ahead (cms/init), and the
     * store tab then shows that page's cards.
     */
    @Test
    fun afterTheStoreSplashTheStoreTabShowsTheFeedThatTheSplashAskedFor() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java)).setup().get()
        api.waitUntil { splash.isFinishing }
        val main = Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        main.bottomNavigation.getItemView(1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val storeFeed = feedOf(main.currentFragment!!.requireView())
        assertTrue(storeFeed.toString(), storeFeed.contains("Card of /get_market_custom_new"))
    }

    @Test
    fun aTapOnTheSearchBoxOpensTheSearchPage() {
        val main = openMainTabs()
        val box = main.findViewById<View>(R.id.main_tab_search_layout)
        // the box lies in the header, with a size to see and tap
        val header = main.findViewById<View>(R.id.main_tab_header)
        assertTrue("box ${box.width}x${box.height}", box.width > 0 && box.height > 0 && box.bottom <= header.height)

        box.performClick()

        val next = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        // the plain search page: an empty box over its start page
        val search = Robolectric.buildActivity(SearchActivity::class.java, next).setup().get()
        assertEquals("", search.searchEditText.text.toString())
        assertEquals(View.VISIBLE, search.searchScrollView.visibility)
    }

    /**
     * The screen's start-up work runs when it opens: the open-window pop-up of the stored welfare
     * link shows the server's reward, and the client config goes out once Firebase Messaging was
     * asked for its token (it has none to give on this host, so the config goes without one).
     */
    @Test
    fun theStartUpWorkShowsTheOpenWindowRewardAndSendsTheClientConfig() {
        RuntimeEnvironment.getApplication().getSharedPreferences("welfare_pref", 0).edit().putString("context_id", "kol-7").commit()
        openMainTabs()

        var rewards: RecyclerView? = null
        api.waitUntil {
            rewards = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<RecyclerView?>(R.id.rewards_list) }
            rewards != null && api.calls("config/base_async").isNotEmpty()
        }
        rewards!!.run { measure(1080, 600); layout(0, 0, 1080, 600) }
        assertTrue(texts(rewards!!).toString(), texts(rewards!!).contains("x3"))
        assertEquals("kol-7", api.requests("get_open_window") { GetOpenWindowReq() }.last().contextId)
        // (a token call of an earlier test may end here too, and send its config to this server)
        assertEquals("", api.requests("config/base_async") { UserRequestProtos.SubscribeTopicRequest() }.last().token)
    }
}
