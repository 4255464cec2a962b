/*
 * Opens the mini games page through AppNavigator.openOpenConfig with type MiniGames, builds
 * CommonActivity from the started intent, and checks its MiniGamesFragment against a loopback
 * get_all_module_data feed. The feed handler records each page number in asked. It answers from
 * two fields that a test may set before the page opens: pages, the feed's page count, and
 * firstPage, the sections of page one. Rows appear only once the asynchronous feed reaches the
 * adapter and the list is laid out. So the tests measure, lay out and idle the looper in a loop
 * for up to ten seconds, then read the shown texts from the view tree.
 */
package com.brilatia.aegon.minigames

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.pages.MiniGamesFragment
import com.brilatia.aegon.utils.AppNavigator
import app.minigame.MiniGameIdsCache
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.zendedex.community.R
import java.util.Collections
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MiniGamesPageTest {

    /**
     * A card with only a name and pvContent, enough for a row to bind its texts.
     */
    private fun game(name: String) = CardData().apply { gameInfo = GameInfo().apply { this.name = name; pvContent = "players" } }

    /** Pages of the feed that the server has: the first page says whether a next one follows. */
    @Volatile private var pages = 1
    /**
     * A synchronized list because the handler appends while the test reads it; pagesAsked copies
     * it under the list's own lock, as iterating a synchronized list requires.
     */
    private val asked = Collections.synchronizedList(ArrayList<Long>())

    /** The sections of the feed's first page; by default one top-games section (a vertical card of data type 10). */
    @Volatile private var firstPage: Array<CommonCardItem>? = null

    // the games feed
    private val api = LoopbackApi(mapOf("get_all_module_data" to { body: ByteArray ->
        // the feed's request is sent as JSON
        val page = JSONObject(String(body)).getLong("page_no").also { asked.add(it) }
        CommonCardData().apply {
            // Page one returns firstPage if it is set; any later page, or page one with firstPage
            // null, gets the default single section.
            data = firstPage.takeIf { page <= 1L } ?: arrayOf(CommonCardItem().apply {
                type = "vertical"; dataType = 10; title = if (page <= 1L) "Top games" else "More games"
                // Page one has Bubble Pop and Tower Stack under Top games; later pages have only
                // Jelly Run under More games.
                data = if (page <= 1L) arrayOf(game("Bubble Pop"), game("Tower Stack")) else arrayOf(game("Jelly Run"))
            })
            // With pages = 2, page 1 answers hasNextPage true and page 2 answers false; with the
            // default of 1, page 1 already answers false.
            hasNextPage = page < pages
        }
    }))

    @After
    fun tearDown() {
        api.close()
        // a recently-played section of the feed fills the process-wide cache of recent games
        MiniGameIdsCache.getInstance().recentGameInfos.clear()
    }

    /**
     * Takes a snapshot under the list's lock, so each assertion compares a fixed list.
     */
    private fun pagesAsked(): List<Long> = synchronized(asked) { asked.toList() }

    /**
     * Collects the text of every TextView under the view, depth-first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMiniGamesPageShowsTheTopGamesSectionOfTheFeed() {
        val app = RuntimeEnvironment.getApplication()
        // The navigator starts CommonActivity from the application context, and its recorded
        // intent builds the host of the fragment.
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply { type = "MiniGames" })
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<MiniGamesFragment>().single()
        // The default first page has one section, so one adapter item means the feed arrived.
        api.waitUntil { (fragment.adapter?.data?.size ?: 0) == 1 }
        assertEquals(1, fragment.adapter!!.data.size)

        val list = fragment.recyclerView!!.recyclerView!!
        val end = System.currentTimeMillis() + 10_000
        // Each round measures to exactly 1080 by 1920, lays out and idles the looper, so bound
        // rows become children until all three texts show or ten seconds pass.
        while (!texts(list).containsAll(listOf("Top games", "Bubble Pop", "Tower Stack")) && System.currentTimeMillis() < end) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Top games", "Bubble Pop", "Tower Stack")))
        // commands holds the names of the commands sent; the feed's command is
        // get_all_module_data.
        assertTrue(api.commands.contains("get_all_module_data"))
    }

    @Test
    fun theMiniGamesPageShowsTheRecentlyPlayedRowAndTheGridSectionsOfTheFeed() {
        // Three sections with different type and dataType values; the test waits for three adapter
        // items, then for all six texts.
        firstPage = arrayOf(
            CommonCardItem().apply { type = "horizontal"; dataType = 5; title = "Played lately"; data = arrayOf(game("Snake Run")) },
            CommonCardItem().apply { type = "vertical"; dataType = 7; title = "Editor's choice"; data = arrayOf(game("Bubble Pop"), game("Tower Stack")) },
            CommonCardItem().apply { type = "horizontal"; dataType = 6; title = "New"; data = arrayOf(game("Jelly Run")) },
        )
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply { type = "MiniGames" })
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<MiniGamesFragment>().single()
        api.waitUntil { (fragment.adapter?.data?.size ?: 0) == 3 }

        val list = fragment.recyclerView!!.recyclerView!!
        val shown = listOf("Played lately", "Snake Run", "Editor's choice", "Bubble Pop", "Tower Stack", "Jelly Run")
        val end = System.currentTimeMillis() + 10_000
        while (!texts(list).containsAll(shown) && System.currentTimeMillis() < end) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(texts(list).toString(), texts(list).containsAll(shown))
    }

    @Test
    fun scrollingToTheEndOfTheMiniGamesLoadsTheNextPageOfTheFeedOnce() {
        // Two pages: the first answers that a next page follows.
        pages = 2
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply { type = "MiniGames" })
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<MiniGamesFragment>().single()
        api.waitUntil { (fragment.adapter?.data?.size ?: 0) == 1 }

        // the list is laid out down to its end, where the load-more row asks for the next page
        val list = fragment.recyclerView!!.recyclerView!!
        val end = System.currentTimeMillis() + 10_000
        // Lays out until the adapter has a second item, the second page's section.
        while ((fragment.adapter?.data?.size ?: 0) < 2 && System.currentTimeMillis() < end) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(2, fragment.adapter!!.data.size)
        // Each page is asked for exactly once, in order.
        assertEquals(listOf(1L, 2L), pagesAsked())
        assertTrue(texts(list).toString(), texts(list).contains("Jelly Run"))
        // the last page ends the paging: laying the list out again asks for no more
        list.layout(0, 0, 1080, 1920)
        // Twenty rounds of idling after one more layout give the list chances to ask again; asked
        // must stay at 1 and 2 because page 2 answered hasNextPage false.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(listOf(1L, 2L), pagesAsked())
    }

    @Test
    fun aPulledToRefreshListGetsTheRecentlyPlayedRowAgainOnTheNextVisit() {
        // Seeds the process-wide recent games cache so a visit has a recently played game;
        // tearDown clears it.
        MiniGameIdsCache.getInstance().recentGameInfos.add(GameInfo().apply { name = "Snake Run" })
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply { type = "MiniGames" })
        val screen = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val fragment = screen.get().supportFragmentManager.fragments.filterIsInstance<MiniGamesFragment>().single()
        api.waitUntil { (fragment.adapter?.data?.size ?: 0) == 1 }
        // a second visit puts the recently played row above the feed, pull-to-refresh drops it again
        screen.pause().resume()
        // Two items after the second visit: the inserted row first, then the feed's one section.
        assertEquals(listOf(1, 4), fragment.adapter!!.data.map { it.viewType })
        // Called directly instead of a pull gesture; waiting for a size of 1 shows that the row
        // was dropped.
        fragment.loadRecentGames()
        api.waitUntil { fragment.adapter!!.data.size == 1 }

        // the next visit inserts the row again and keeps the feed's top games section
        screen.pause().resume()
        // Same two view types as before: the row is back and the feed's section is kept.
        assertEquals(listOf(1, 4), fragment.adapter!!.data.map { it.viewType })
    }

    @Test
    fun theFirstThreeOfFourTopGamesShowTheirRankBadges() {
        // Four top games, so the fourth can be checked against the first three.
        firstPage = arrayOf(CommonCardItem().apply {
            type = "vertical"; dataType = 10; title = "Top games"
            data = arrayOf(game("Bubble Pop"), game("Tower Stack"), game("Jelly Run"), game("Snake Run"))
        })
        val app = RuntimeEnvironment.getApplication()
        AppNavigator.openOpenConfig(app, OpenConfigProtos.OpenConfig().apply { type = "MiniGames" })
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<MiniGamesFragment>().single()
        api.waitUntil { (fragment.adapter?.data?.size ?: 0) == 1 }

        val list = fragment.recyclerView!!.recyclerView!!
        val end = System.currentTimeMillis() + 10_000
        // Lays out until the fourth game's name shows, so all four game rows are bound before
        // their badges are read.
        while (!texts(list).contains("Snake Run") && System.currentTimeMillis() < end) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        fun badges(view: View): List<View> = when {
            // Collects every game_sort_iv under the list, depth-first, so the badges come in tree
            // order.
            view.id == R.id.game_sort_iv -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { badges(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The first three badges visible and the fourth gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), badges(list).map { it.visibility })
    }
}
