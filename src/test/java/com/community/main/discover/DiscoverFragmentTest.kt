/*
 * Robolectric tests of the Discover tab of the main screen. Each test starts CommunityMainActivity
 * against a loopback API whose discover-list handler decodes each request and answers according to
 * its sort and page. The test then runs the main looper's pending tasks, finds the
 * DiscoverFragment by its tab index, and waits until the body adapter holds the first page's three
 * games. After that it checks paging, sorting or card layout. JUnit makes a new instance for each
 * test, so every test gets its own api, and tearDown closes it.
 */
package com.community.main.discover

import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import app.card2.DiscoverVideoPicBaseCard
import com.community.LoopbackApi
import com.community.boundsInWindow
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.community.main.CommunityMainActivity
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.CommonCardList
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.GetDiscoverGameListReq
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.assetinfo.nano.AssetInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.card_data.nano.TopicInfo
import com.zendedex.community.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest {
    private fun card(pkg: String) = CommonCardItem().apply {
        type = "discover_pic_card"; dataType = 1; data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg; asset = AssetInfo().apply { url = "https://localhost/$pkg.apk" } } })
    }

    // The sort orders the list can be asked in.
    private val sortCard = CommonCardItem().apply {
        // Each option becomes a topic whose topicId is the sort key sent back to the server and
        // whose name is the label shown. Picking "Newest" must therefore produce a request with
        // sort "new".
        type = "sort_method_card"; title = "Sort by"; dataType = 1
        data = listOf("hot" to "Popular", "new" to "Newest").map { (key, label) ->
            CardData().apply { topicInfo = TopicInfo().apply { topicId = key; name = label } }
        }.toTypedArray()
    }

    // No game is being played (the playing-games command is not answered); the discover list
    // answers a header block and a body of three games.
    private val api = LoopbackApi(mapOf("acommunity_get_discover_game_list" to { body: ByteArray ->
        val req = MessageNano.mergeFrom(GetDiscoverGameListReq(), body)
        // pageNo is a Long, so every comparison with a page number below uses 1L.
        val page = req.pageNo
        CommonCardList().apply {
            // This branch decides what the list holds at each step. Sort "new" gives a single game
            // on page 1 and nothing after it, so the list stays at one. The default sort gives a
            // header block (head game plus sort card) and three body games on page 1. Any later
            // page gives two more games, so one load-more takes the body from 3 to 5.
            datas = if (req.sort == "new") arrayOf(
                // The list alone, newest first: one game.
                CommonCardData().apply { data = if (page == 1L) arrayOf(card("com.game.new")) else arrayOf() }
            ) else if (page == 1L) arrayOf(
                CommonCardData().apply { data = arrayOf(card("com.game.head"), sortCard) },
                CommonCardData().apply { data = arrayOf(card("com.game.a"), card("com.game.b"), card("com.game.c")) }
            ) else arrayOf(
                // A later page holds the next games in its first block.
                CommonCardData().apply { data = arrayOf(card("com.game.d"), card("com.game.e")) }
            )
        }
    }))

    /**
     * Runs after every test so that one test's api is not still in use when the next test starts.
     */
    @After
    fun tearDown() = api.close()

    @Test
    fun withNoGamePlayedTheMainScreenTurnsToDiscoverAndShowsTheServersGames() {
        val app = RuntimeEnvironment.getApplication()
        // setup() drives the activity through create, start and resume, so its fragments exist
        // before the tab lookup below.
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        // Robolectric's main looper runs posted tasks only when the test idles it, so this flushes
        // the work queued during startup.
        shadowOf(Looper.getMainLooper()).idle()
        val discover = activity.fragments[activity.findTabIndex("DiscoverGames")] as DiscoverFragment

        // With no game being played, the main pager is expected to switch to the Discover tab at
        // index 1 once the list has loaded.
        api.waitUntil { discover.bodyAdapter.data.size == 3 && activity.viewPager.currentItem == 1 }
        assertEquals(1, activity.viewPager.currentItem)
        assertEquals(3, discover.bodyAdapter.data.size)
        // The first page, unfiltered.
        val req = api.requests("acommunity_get_discover_game_list") { GetDiscoverGameListReq() }.first()
        assertEquals(1L, req.pageNo)
        assertEquals("", req.category)
    }

    @Test
    fun reachingTheEndOfTheListFetchesTheNextPageOfGames() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val discover = activity.fragments[activity.findTabIndex("DiscoverGames")] as DiscoverFragment
        api.waitUntil { discover.bodyAdapter.data.size == 3 }

        // The user scrolls down to the list's end (its load-more footer).
        discover.bodyRecyclerView.recyclerView!!.scrollToPosition(discover.bodyAdapter.itemCount - 1)
        api.waitUntil {
            // Advancing the main looper's clock on each poll lets the scroll handling and any
            // delayed load-more work run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            discover.bodyAdapter.data.size == 5
        }

        assertEquals(5, discover.bodyAdapter.data.size)
        // Exactly two requests means the scroll to the end triggered one fetch of page 2 and did
        // not repeat page 1.
        assertEquals(listOf(1L, 2L), api.requests("acommunity_get_discover_game_list") { GetDiscoverGameListReq() }.map { it.pageNo })
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the view followed by all of its descendants in pre-order, so that clickable
     * containers are included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun choosingASortOrderAboveTheListFetchesTheListInThatOrder() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val discover = activity.fragments[activity.findTabIndex("DiscoverGames")] as DiscoverFragment
        api.waitUntil { discover.bodyAdapter.data.size == 3 && activity.viewPager.currentItem == 1 }

        // The header shows the server's sort orders; the user picks "Newest".
        val header = discover.headerContainer!!
        // The collected texts are passed as the message, so a failure shows what the header
        // actually displayed.
        assertTrue(texts(header).toString(), texts(header).containsAll(listOf("Popular", "Newest")))
        // Only a clickable view whose sole text is "Newest" matches; a container that holds both
        // labels is not picked.
        views(header).first { it.hasOnClickListeners() && texts(it) == listOf("Newest") }.performClick()
        api.waitUntil { discover.bodyAdapter.data.size == 1 }

        // The list is asked for again from its first page, in the chosen order.
        val asked = api.requests("acommunity_get_discover_game_list") { GetDiscoverGameListReq() }
        // Only the first two requests are checked: the initial load with the default (empty) sort,
        // then a fresh page-1 request with sort "new".
        assertEquals(listOf("" to 1L, "new" to 1L), asked.take(2).map { it.sort to it.pageNo })
        assertEquals(1, discover.bodyAdapter.data.size)
    }

    // Real fonts, so that the label's line height is the one a person sees.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aGamesCardShowsItsDownloadButtonWithItsWordInsideTheCard() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommunityMainActivity::class.java, Intent(app, CommunityMainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val discover = activity.fragments[activity.findTabIndex("DiscoverGames")] as DiscoverFragment
        api.waitUntil { discover.bodyAdapter.data.size == 3 && activity.viewPager.currentItem == 1 }
        // A second idle lets the layout pass that follows the adapter update run before bounds are
        // measured.
        shadowOf(Looper.getMainLooper()).idle()

        // The first game's card in the list, and the button under the game's details.
        val card = views(discover.bodyRecyclerView.recyclerView!!).filterIsInstance<DiscoverVideoPicBaseCard>().first()
        val button = card.findViewById<CommunityDownloadButton>(R.id.download_btn)
        val bounds = button.boundsInWindow()
        // The height of one line of the label is descent minus ascent of a Paint with the button's
        // text size.
        val lineHeight = Paint().apply { textSize = button.textSize }.fontMetricsInt.let { it.descent - it.ascent }
        assertEquals("Download", button.getText())
        // Passes only if the button's window bounds lie entirely within the card's and the button
        // is at least one text line tall.
        assertTrue("$bounds in ${card.boundsInWindow()}, line $lineHeight", card.boundsInWindow().contains(bounds) && bounds.height() >= lineHeight)
    }
}
