/*
 * Checks GameDetailWebViewActivity as AppNavigator.openGameDetailWebView starts it from the top
 * activity of ActivityStack. The page's web view must load the game's target URL, and a second
 * play of the same game must show a home screen shortcut dialog with its name. On opening, the
 * page sends exit_popup_recommend for the game being played. The back key then shows a quit dialog
 * that keeps only groups of three games, and its close button finishes the page. The config cache,
 * HttpClient2's default config and the quit dialog's holders are process-wide, so dropConfig
 * resets them after each test.
 */
package com.brilatia.aegon.minigames

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.config3.RainbowConfigManager
import app.globals.ActivityStack
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.minigames.dialog.MiniGameDialog
import com.brilatia.aegon.minigames.dialog.QuitDialogConfigHolder
import com.brilatia.aegon.minigames.dialog.QuitMiniGameDialog
import com.brilatia.aegon.minigames.shortcut.MiniGameDetailShortcutDialog
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.ExitPopupRecommendReq
import components.HttpClient2
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.pages.WebPageFragment
import com.brilatia.aegon.utils.AppNavigator
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class GameDetailWebViewActivityTest {
    /**
     * Read when the test instance is built, before any test sets AppRequestConfig, so dropConfig
     * can put back the config in place before the test.
     */
    private val oldConfig = HttpClient2.defaultConfig

    @After
    fun dropConfig() {
        // Removes the host list that the shortcut test put into the config cache.
        RainbowConfigManager.configCache.remove("main_host_url_list_key")
        HttpClient2.defaultConfig = oldConfig
        // the quit pop-up's games and show count are kept for the process
        MiniGameDialog.instance = null
        QuitDialogConfigHolder.cachedConfig = null
    }

    /**
     * Searches the view tree depth-first and returns the first WebView, or null if there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findWebView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /**
     * The assertions check gameId 22 and this target URL: the URL must be loaded and 22 sent as
     * playingGameId.
     */
    private val game = GameInfo().apply {
        gameId = 22L; name = "Snake"; targetUrl = "https://games.example/22/index.html"; iconUrl = ""
    }

    /** What a tap on a game of the mini game list does (MiniGameGridView), up to the started game page. */
    private fun play(game: GameInfo = this.game): ActivityController<GameDetailWebViewActivity> {
        // The !! throws if no activity is on the stack, which is why each test builds
        // MainTabActivity before playing.
        val top = ActivityStack.getInstance().topActivity!!
        AppNavigator.openGameDetailWebView(top, game)
        // The navigator starts the page for a result, so its intent comes from
        // nextStartedActivityForResult.
        val started = shadowOf(top).nextStartedActivityForResult
        // The game page is built from the started intent, so it gets exactly the extras the
        // navigator put in.
        val page = Robolectric.buildActivity(GameDetailWebViewActivity::class.java, started.intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * singleOrNull gives null both when no shortcut dialog is attached and when more than one is.
     */
    private fun shortcutOffer(page: GameDetailWebViewActivity) =
        page.supportFragmentManager.fragments.filterIsInstance<MiniGameDetailShortcutDialog>().singleOrNull()

    @Test
    fun aGamesPageLoadsTheGameAndItsSecondPlayOffersAHomeScreenShortcut() {
        // Puts an activity on the stack for play() to launch from.
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        // the fetched remote config as the config manager keeps it: the store's web hosts
        RainbowConfigManager.configCache["main_host_url_list_key"] = "https://store.samplehub.example"
        // and the hosts that the web pages read from it (a page of an earlier test, with no config, emptied them)
        WebPageFragment.mainHostUrls = arrayOf("https://store.samplehub.example")

        val first = play()
        val webView = findWebView(first.get().window.decorView)!!
        assertEquals("https://games.example/22/index.html", shadowOf(webView).lastLoadedUrl)
        assertEquals(null, shortcutOffer(first.get()))
        // The first page is destroyed and the looper idled before the second play, so the first
        // page's teardown has run when the second page is checked for the offer.
        first.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        val second = play()
        val offer = shortcutOffer(second.get())
        assertTrue(offer != null)
        // The offer's name view must show the played game's name, Snake.
        assertEquals("Snake", offer!!.requireView().findViewById<TextView>(R.id.apk2_name_tv).text.toString())
    }

    @Test
    fun leavingAGamesPageOffersTheServersPickOfThreeGamesAndLeaveClosesThePage() {
        // Builds a card with only an id and a name "Game id", for example Game 31 for id 31.
        fun pick(id: Long) = CardData().apply { gameInfo = GameInfo().apply { gameId = id; name = "Game $id"; iconUrl = "" } }
        LoopbackApi(mapOf(
            "exit_popup_recommend" to { _: ByteArray ->
                CommonCardData().apply {
                    // Two groups are sent, and the dialog must end up with one of them.
                    data = arrayOf(
                        CommonCardItem().apply { title = "More to play"; data = arrayOf(pick(31), pick(32), pick(33)) },
                        // a group that is not of three is left out
                        CommonCardItem().apply { title = "Two more"; data = arrayOf(pick(41), pick(42)) },
                    )
                }
            },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            // Provides the top activity that play() starts from; the host list is set after it is
            // built.
            Robolectric.buildActivity(MainTabActivity::class.java).setup()
            WebPageFragment.mainHostUrls = arrayOf("https://store.samplehub.example")

            val page = play().get()
            // The request is asynchronous, so the test waits until the dialog singleton holds quit
            // data before reading what was sent.
            api.waitUntil { !MiniGameDialog.getInstance().quitDetailData.isNullOrEmpty() }
            // Decodes the recorded request bodies as ExitPopupRecommendReq; single() fails unless
            // exactly one was sent.
            val asked = api.requests("exit_popup_recommend") { ExitPopupRecommendReq() }.single()
            // the leave pop-up of a game's page, for the game being played
            assertEquals(2, asked.popupType)
            // The playing game id is that of the default game, 22.
            assertEquals(22L, asked.playingGameId)

            // the back key
            page.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
            // single() requires exactly one quit dialog attached after the back key.
            val quit = page.supportFragmentManager.fragments.filterIsInstance<QuitMiniGameDialog>().single()
            val groups = quit.requireView().findViewById<RecyclerView>(R.id.recycler_view)
            // One adapter item out of the two groups sent means the group of two, 41 and 42, was
            // left out.
            assertEquals(1, groups.adapter!!.itemCount)
            assertEquals(page.getString(R.string.quit_mini_game_dialog_detail_title),
                quit.requireView().findViewById<TextView>(R.id.title_tv).text.toString())
            // The close button is tapped, and after idling the page must be finishing.
            quit.requireView().findViewById<View>(R.id.close_rtv).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun anotherGamesPagePlayedTheSameDayAsksTheServerForThatGamesPick() {
        // Builds a pick card the same way, with only an id and a name.
        fun pick(id: Long) = CardData().apply { gameInfo = GameInfo().apply { gameId = id; name = "Game $id"; iconUrl = "" } }
        LoopbackApi(mapOf(
            "exit_popup_recommend" to { _: ByteArray ->
                CommonCardData().apply { data = arrayOf(CommonCardItem().apply { title = "More to play"; data = arrayOf(pick(31), pick(32), pick(33)) }) }
            },
        )).use { api ->
            HttpClient2.defaultConfig = AppRequestConfig()
            Robolectric.buildActivity(MainTabActivity::class.java).setup()
            WebPageFragment.mainHostUrls = arrayOf("https://store.samplehub.example")

            // The first play's request is awaited before the second game starts, so the recorded
            // requests stay in play order.
            play()
            api.waitUntil { !MiniGameDialog.getInstance().quitDetailData.isNullOrEmpty() }
            play(GameInfo().apply { gameId = 23L; name = "Tetra"; targetUrl = "https://games.example/23/index.html"; iconUrl = "" })
            // Two recorded calls mean the second page also asked; the list must read 22 then 23.
            api.waitUntil { api.calls("exit_popup_recommend").size == 2 }
            assertEquals(listOf(22L, 23L), api.requests("exit_popup_recommend") { ExitPopupRecommendReq() }.map { it.playingGameId })
        }
    }
}
