/*
 * Robolectric tests of SearchActivity: suggestions while typing, search history, the result tabs
 * and how their titles render. A fake server answers "acommunity_suggestion" with two keywords and
 * one app. It answers "acommunity_search_query" with a card of two apps followed by two single-app
 * rows scored 2.0 and 4.5. Before each test the HTTP client's default config is replaced with
 * AppRequestConfig, and after it the config is restored and the server closed. Most tests open
 * search through AppNavigator.openSearch, type a query and fire the search action. The last test
 * instead starts from the launcher and goes through the main screen, with native graphics and real
 * fonts.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.model.card.RecommendPhrase
import android.widget.TextView
import app.http.FileRequestConfig
import com.brilatia.aegon.pages.CMSFragment
import com.community.LoopbackApi
import com.community.main.CommunityMainActivity
import com.community.splash.CommunitySplashActivity
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.SearchQueryNewRsp
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.community.application.AppRequestConfig
import components.HttpClient2
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AssetInfoProtos
import com.brilatia.proto.nano.SuggestionApp
import com.brilatia.proto.nano.SuggestionReq
import com.brilatia.proto.nano.SuggestionRsp
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    // Answers a suggestion request with one app and two keywords; a search with one card of two apps.
    private val api = LoopbackApi(mapOf(
        "acommunity_suggestion" to { _ ->
            SuggestionRsp().apply {
                searchSuggestionId = "sug-1"
                // Two keywords plus one app, so the suggestion list is expected to hold 3 rows.
                suggestions = arrayOf("chess master", "chess clock")
                suggestionApps = arrayOf(SuggestionApp().apply {
                    packageName = "com.example.chess"
                    installTotal = 5000
                    appDetailInfo = AppDetailInfoProtos.AppDetailInfo().apply {
                        packageName = "com.example.chess"
                        title = "Chess Board"
                        // An empty asset, so the suggested app has no icon or other asset data.
                        asset = AssetInfoProtos.AssetInfo()
                    }
                })
            }
        },
        "acommunity_search_query" to { _ ->
            SearchQueryNewRsp().apply {
                searchId = "s-1"
                data = CommonCardData().apply {
                    data = arrayOf(CommonCardItem().apply {
                        // A "cms" card in app_top_list style, titled "Chess apps", with two apps.
                        // Its texts are matched on the first result page.
                        type = "cms"
                        cmsStyle = "app_top_list"
                        title = "Chess apps"
                        data = arrayOf("Chess Board" to "com.example.chess", "Chess Clock" to "com.example.clock").map { (name, pkg) ->
                            CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg; title = name } }
                        }.toTypedArray()
                    }) + arrayOf("com.example.puzzles" to 2.0, "com.example.timer" to 4.5).map { (pkg, score) ->
                        // Two app rows of one app each, with their scores.
                        CommonCardItem().apply {
                            // Single-app rows with dataType 1. Scores 2.0 and 4.5 put the second
                            // row first when sorted by score.
                            type = "common_app_bar"
                            dataType = 1
                            data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = pkg; title = pkg; commentScore = score } })
                        }
                    }
                }
            }
        },
    ))
    /**
     * Decodes each recorded suggestion request body as a SuggestionReq and keeps its key, giving
     * what the server received as typed text.
     */
    private val askedKeys get() = api.requests("acommunity_suggestion") { SuggestionReq() }.map { it.key }
    /**
     * Query strings of the recorded search requests.
     */
    private val searchedQueries get() = api.calls("acommunity_search_query").map { it.query }
    /**
     * Holds the client config that was in place before the test, restored in stopServer.
     */
    private lateinit var savedConfig: FileRequestConfig

    @Before
    fun startServer() {
        // The app's own request config (an earlier test class may have left its own there).
        savedConfig = HttpClient2.defaultConfig
        // The app's own request config for this test's requests.
        HttpClient2.defaultConfig = AppRequestConfig()
    }

    @After
    fun stopServer() {
        // The earlier config goes back before the server closes, so later test classes find what
        // they set.
        HttpClient2.defaultConfig = savedConfig
        api.close()
    }

    /**
     * Polls for up to 10 seconds, running queued main-looper work and sleeping 10 ms between
     * checks. It returns quietly on timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun openSearch(): SearchActivity {
        // The main screen's search box is an activity that opens it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openSearch(host)
        val started = shadowOf(host).nextStartedActivity
        // The search activity is built from the intent the navigator started.
        return Robolectric.buildActivity(SearchActivity::class.java, started).setup().get()
    }

    @Test
    fun typingAQueryShowsTheServersSuggestions() {
        val activity = openSearch()
        activity.searchEditText.setText("chess")
        // The suggestion request waits for the typing to pause (500 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val list = activity.autoCompleteRecycler
        // 3 rows: the app, then the two keywords.
        waitUntil { list.adapter!!.itemCount == 3 }

        // Exactly one suggestion request, with the key "chess".
        assertEquals(listOf("chess"), askedKeys)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(3, list.adapter!!.itemCount)
        // The list is measured and laid out at 1080x1920 so it creates child views for getChildAt.
        // Child 0 is the app row, child 1 the first keyword.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val label = list.getChildAt(0).findViewById<TextView>(R.id.label_text_view)
        assertEquals("Chess Board", label.text.toString())
        val word = list.getChildAt(1).findViewById<TextView>(R.id.text_view)
        assertEquals("chess master", word.text.toString())

        // Tapping the app opens its detail page; tapping a keyword searches it.
        list.getChildAt(0).findViewById<View>(R.id.content_view).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(AppDetailV2Activity::class.java.name, detail.component!!.className)
        // The detail page gets the app's info as a string extra, "simple_display_info", which
        // contains the package name.
        assertTrue(detail.getStringExtra("simple_display_info")!!.contains("com.example.chess"))
        list.getChildAt(1).findViewById<View>(R.id.content_view).performClick()
        // Tapping a keyword writes it into the box and switches from the suggestions to the
        // results.
        assertEquals("chess master", activity.getInputText())
        assertEquals(View.VISIBLE, activity.resultScrollView.visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun aSearchGoesToTheTopOfTheHistoryThatTheStartPageShows() {
        val first = openSearch()
        for (query in listOf("chess", "racing")) {
            first.searchEditText.setText(query)
            first.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // History size after each search: "chess" has index 0, so the loop waits for 1 row;
            // "racing", index 1, waits for 2.
            waitUntil { first.historyAdapter.data.size == 1 + listOf("chess", "racing").indexOf(query) }
        }
        // After a search the results are shown and the start page is hidden.
        assertEquals(View.VISIBLE, first.resultScrollView.visibility)
        assertEquals(View.GONE, first.searchScrollView.visibility)

        // Emptying the box goes back to the start page, newest search first.
        first.clearIcon.performClick()
        // Clearing the box brings the start page back and hides the results.
        assertEquals(View.VISIBLE, first.searchScrollView.visibility)
        assertEquals(View.GONE, first.resultScrollView.visibility)
        val rows = first.historyRecycler
        // Laid out the same way as the suggestion list so its rows exist. Row 0 holds the newest
        // search.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 1920)
        assertEquals("racing", rows.getChildAt(0).findViewById<TextView>(R.id.search_phrase_tv).text.toString())
        assertEquals("chess", rows.getChildAt(1).findViewById<TextView>(R.id.search_phrase_tv).text.toString())

        // The history is kept: the next visit shows it too.
        val second = openSearch()
        // A new activity shows the history too, so it is stored beyond the first activity.
        assertEquals(View.VISIBLE, second.historyLayout.visibility)
        // History entries are RecommendPhrase items, read through their phrase.
        assertEquals(listOf("racing", "chess"), second.historyAdapter.data.map { (it as RecommendPhrase).phrase })
    }

    @Test
    fun aSearchShowsTheAppsOfTheAnswerOnTheFirstResultPage() {
        val activity = openSearch()
        activity.searchEditText.setText("chess")
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // resultPages is null until the first search creates the result pager.
        waitUntil { activity.resultPages != null }
        // Page 0 is the composite result tab.
        val page = activity.resultPages.fragments[0] as CMSFragment
        // Waits until the page's adapter exists and has data before its recycler view is read.
        waitUntil { page.adapter != null && page.adapter.data.isNotEmpty() }
        val list = page.multiTypeRecyclerView.recyclerView!!
        waitUntil { texts(list).contains("Chess Clock") }

        // The search request carries the typed text as key=chess.
        assertTrue(searchedQueries.toString(), searchedQueries.any { it.contains("key=chess") })
        // The search shows three result tabs.
        assertEquals(3, activity.resultTabs.tabCount)
        val shown = texts(list)
        // The card's title and both of its apps' titles are shown.
        assertTrue(shown.toString(), shown.containsAll(listOf("Chess apps", "Chess Board", "Chess Clock")))
    }

    @Test
    fun theScoreTabShowsTheSameAnswerBestScoredFirst() {
        val activity = openSearch()
        activity.searchEditText.setText("chess")
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { activity.resultPages != null }
        val composite = activity.resultPages.fragments[0] as CMSFragment
        val byScore = activity.resultPages.fragments[1] as CMSFragment
        // For each adapter row, the package of its first card entry. Rows without one are dropped,
        // which the assertions show leaves only the two single-app rows.
        val firstApps = { page: CMSFragment -> page.adapter?.data.orEmpty().mapNotNull { it.cardData?.data?.firstOrNull()?.packageName } }
        waitUntil { firstApps(composite).size == 2 }
        // The score tab is selected before its data is waited on.
        activity.resultTabs.getTabAt(1)!!.select()
        waitUntil { firstApps(byScore).size == 2 }

        // The composite tab keeps the server's order; the score tab puts the best scored app first.
        assertEquals(listOf("com.example.puzzles", "com.example.timer"), firstApps(composite))
        // The score tab puts the timer app (4.5) before the puzzles app (2.0). The composite tab
        // above keeps the server's order: puzzles, then timer.
        assertEquals(listOf("com.example.timer", "com.example.puzzles"), firstApps(byScore))
    }

    /**
     * Native graphics mode draws text with real fonts, and the qualifiers give a 360 dp wide
     * screen, so the title widths checked below are a phone's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp")
    fun theResultTabsTitlesHaveAnOpaqueColourAndReadWholeWhenSearchIsOpenedFromTheMainScreen() {
        // Launcher, main screen, its search box: no screen on the way gives the app its theme.
        val splash = Robolectric.buildActivity(CommunitySplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // The main screen is built from the intent the splash screen started.
        val main = Robolectric.buildActivity(CommunityMainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Tapping the main screen's search box starts the search activity.
        main.searchBox.performClick()
        val activity = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        activity.searchEditText.setText("lantern")
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for both the result pager and the search request before the tabs are read.
        waitUntil { activity.resultPages != null && searchedQueries.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()

        // Each tab's title is the TextView inside its custom view.
        val titles = (0 until activity.resultTabs.tabCount).map { activity.resultTabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_item_search_result_tab) }
        val colours = titles.map { it.currentTextColor }
        assertEquals(3, colours.size)
        // An alpha of 255 means fully opaque. On failure the message lists the colours in hex.
        assertTrue(colours.map { Integer.toHexString(it) }.toString(), colours.all { Color.alpha(it) == 255 })
        // Each title is a short word that its third of a phone's width shows whole (real fonts), with no end ellipsis.
        assertEquals(listOf("Composite", "Score", "Downloads"), titles.map { it.text.toString() })
        assertEquals(listOf(0, 0, 0), titles.map { it.layout.getEllipsisCount(0) })
    }

    /**
     * Depth-first collection of every TextView's text under a view.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
