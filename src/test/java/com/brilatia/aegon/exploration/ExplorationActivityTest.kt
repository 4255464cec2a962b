/*
 * Robolectric tests that drive ExplorationActivity end to end against a LoopbackApi, which answers
 * four named calls with canned protobuf replies: the labels, the queue of games, the label
 * selection and the recommendations. Each test first builds MainTabActivity and uses it to create
 * the exploration intent. It then pumps the main looper through waitUntil until the asynchronous
 * replies have reached the views. The mutable queue field is read by its handler only when the
 * call is answered, so one test can empty it before building the activity.
 * HttpClient2.defaultConfig is a process-wide value: it is set before each test and restored
 * after.
 */
package com.brilatia.aegon.exploration

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.activity.MainTabActivity
import com.community.LoopbackApi
import com.community.application.AppRequestConfig
import com.brilatia.aegon.exploration.page.ExitExplorationDialog
import com.brilatia.aegon.exploration.page.ExplorationFinishPage
import com.brilatia.aegon.exploration.page.ExplorationQueueView
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import components.HttpClient2
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.LabelInfo
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullAllLabelsRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SelectLabelsReq
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.SelectLabelsRsp
import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.YouMayAlsoLikeRsp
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

@RunWith(RobolectricTestRunner::class)
class ExplorationActivityTest {
    private val oldConfig = HttpClient2.defaultConfig

    /**
     * Id, name and category all come from the one string, e.g. label("racing") gives id
     * "id-racing" with name and category "racing".
     */
    private fun label(category: String) = LabelInfo().apply { id = "id-$category"; name = category; this.category = category }

    /**
     * Wraps one AppDetailInfo in a single CardData; the package name is the title lowercased with
     * spaces removed, e.g. "Tile Match" becomes "com.example.tilematch".
     */
    private fun game(title: String, developer: String) = CommonCardItem().apply {
        data = arrayOf(CardData().apply {
            appInfo = AppDetailInfo().apply { this.title = title; this.developer = developer; packageName = "com.example.${title.lowercase().replace(" ", "")}" }
        })
    }

    /**
     * Two games by default, which is why the queue test expects "1/2" and two pages.
     */
    private var queue = arrayOf(game("Tile Match", "Kaleido"), game("Drift King", "Apex Works"))

    /**
     * Each handler ignores its request argument and returns a fixed reply; the recommendation
     * reply's title, description and first card title are the strings the empty-queue test expects
     * on the finish page.
     */
    private val api = LoopbackApi(mapOf(
        "pull_all_labels" to { _ -> PullAllLabelsRsp().apply { labels = arrayOf(label("puzzle"), label("racing"), label("sports")) } },
        // the queue of games for the chosen interests
        "pull_queue_games" to { _ -> CommonCardData().apply { data = queue } },
        "select_queue_labels" to { _ -> SelectLabelsRsp() },
        "you_may_also_like" to { _ -> YouMayAlsoLikeRsp().apply {
            title = "Well explored"; desc = "Games picked for you"
            cardData = CommonCardData().apply { data = arrayOf(
                game("Block Quest", "Cubic").apply { title = "You may also like" }, game("Sky Run", "Nimbus")) }
        } },
    ))
    /**
     * A getter, so each read decodes the selection requests received so far and takes the last
     * one, or null until the app has sent one.
     */
    private val selected get() = api.requests("select_queue_labels") { SelectLabelsReq() }.lastOrNull()

    @Before
    fun startServer() {
        // the app's own default config (another test may have left its own)
        HttpClient2.defaultConfig = AppRequestConfig()
    }

    /**
     * Closing the server and restoring the saved config keep later tests from inheriting this
     * test's endpoint or settings.
     */
    @After
    fun stopServer() {
        api.close()
        HttpClient2.defaultConfig = oldConfig
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 10 ms between checks so network
     * threads can post their results; on timeout it simply returns, leaving the following
     * assertion to fail.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Checking the second of three server labels must show one selection and submit exactly that
     * label on Next.
     */
    @Test
    fun theServersCategoriesAreShownAndTheCheckedOneIsSubmittedOnNext() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val explore = Robolectric.buildActivity(ExplorationActivity::class.java, ExplorationActivity.IntentFactory.createIntent(main))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = explore.explorationCategoryPage
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        // The three labels come from the "pull_all_labels" reply, so the adapter fills only after
        // that call completes.
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
        // An explicit 1080x1920 measure and layout makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition can return a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // Adapter position 1 is "racing", since the rows follow the server's label order.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(main.getString(R.string.you_have_selected_x_category, 1),
            page.findViewById<TextView>(R.id.description).text.toString())
        page.findViewById<View>(R.id.next).performClick()
        waitUntil { selected != null }

        assertEquals(listOf("racing"), selected!!.labels.toList())
        // Unchecked labels are grouped under "0" and checked ones under "1", comma-joined in
        // server order, so puzzle and sports land under "0".
        assertEquals("""{"0":"puzzle,sports","1":"racing"}""", ExplorationHelper.getSelectFilterJson())
    }

    /**
     * Checks the first label, then walks the two-game queue one page at a time and ends on the
     * finish page.
     */
    @Test
    fun theChosenInterestsBringTheQueueOfGamesShownOneByOneUpToTheFinishPage() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val explore = Robolectric.buildActivity(ExplorationActivity::class.java, ExplorationActivity.IntentFactory.createIntent(main))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = explore.explorationCategoryPage
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount == 3 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        page.findViewById<View>(R.id.next).performClick()
        // The queue view appears only after the queue reply arrives, hence the wait rather than a
        // single idle.
        waitUntil { explore.flipperView.currentView is ExplorationQueueView }

        val first = explore.flipperView.currentView as ExplorationQueueView
        assertEquals(2, explore.pageList.size)
        assertEquals("Tile Match", first.findViewById<TextView>(R.id.queue_page_name).text.toString())
        val position = explore.titleView.text.toString()
        // The title text is also the failure message, so a wrong position shows what was
        // displayed.
        assertTrue(position, position.contains("1/2"))
        // the button that skips to the next game says so
        assertTrue(first.findViewById<TextView>(R.id.queue_page_next_one).text.isNotBlank())
        first.findViewById<View>(R.id.queue_page_next_one).performClick()
        // Identity comparison: the wait ends once the flipper shows any view other than the first
        // game's page.
        waitUntil { explore.flipperView.currentView !== first }
        val second = explore.flipperView.currentView as ExplorationQueueView
        assertEquals("Drift King", second.findViewById<TextView>(R.id.queue_page_name).text.toString())
        // On the last game the skip button reads as the finish string instead of its usual text.
        assertEquals(main.getString(R.string.exploration_queue_finish),
            second.findViewById<TextView>(R.id.queue_page_next_one).text.toString())
        // the last game's button ends the queue
        second.findViewById<View>(R.id.queue_page_next_one).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(explore.flipperView.currentView is ExplorationFinishPage)
    }

    /**
     * A 360x800 dp screen gives a phone-sized window for the on-screen checks below.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun anEmptyQueueGoesToTheFinishPageWhichShowsTheServersRecommendationsAndCompleteCloses() {
        // Set before the activity is built, so the queue reply carries no games and the flow goes
        // straight to the finish page.
        queue = emptyArray()
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val explore = Robolectric.buildActivity(ExplorationActivity::class.java, ExplorationActivity.IntentFactory.createIntent(main))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = explore.explorationCategoryPage
        val labels = page.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { labels.adapter!!.itemCount == 3 }
        // No label is checked, yet Next still proceeds.
        page.findViewById<View>(R.id.next).performClick()
        waitUntil { explore.flipperView.currentView is ExplorationFinishPage }

        val finish = explore.flipperView.currentView as ExplorationFinishPage
        val complete = finish.findViewById<View>(R.id.complete)
        // The complete button becomes visible only once the recommendations have been shown, so
        // the assertions below wait on it.
        waitUntil { complete.visibility == View.VISIBLE }
        assertEquals(2, finish.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("Well explored", finish.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Games picked for you", finish.findViewById<TextView>(R.id.description).text.toString())
        assertEquals("You may also like", finish.findViewById<TextView>(R.id.you_may_also_like).text.toString())
        assertEquals(View.VISIBLE, finish.findViewById<View>(R.id.again).visibility)
        // on a phone: each recommended game's name and download button, and the two buttons' words, on the screen
        shadowOf(Looper.getMainLooper()).idle()
        val window = explore.window.decorView
        val cards = finish.findViewById<RecyclerView>(R.id.recycler_view)
        // Two views per recommended card plus the again and complete buttons; the count of 6 also
        // proves both cards are laid out as children.
        val shown = (0 until cards.childCount).flatMap { listOf(cards.getChildAt(it).findViewById<View>(R.id.exploration_title),
            cards.getChildAt(it).findViewById<View>(R.id.download)) } + listOf(finish.findViewById<View>(R.id.again), complete)
        assertEquals(6, shown.size)
        for (view in shown) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Each view must have a size and its bottom edge, window y plus height, must not pass
            // the decor view's height; the message prints the position and size.
            assertTrue("${at.toList()} ${view.width}x${view.height}", view.width > 0 && view.height > 0 && at[1] + view.height <= window.height)
        }
        assertEquals(listOf("Block Quest", "Sky Run"), (0 until 2).map { cards.getChildAt(it).findViewById<TextView>(R.id.exploration_title).text.toString() })
        assertTrue(finish.findViewById<TextView>(R.id.again).text.isNotEmpty() && (complete as TextView).text.isNotEmpty())
        complete.performClick()
        assertTrue(explore.isFinishing)
    }

    /**
     * The toolbar back button and onBackPressed both open the exit dialog, with cancel staying on
     * the game and yes closing.
     */
    @Test
    fun theBackButtonOnAQueueGameAsksBeforeLeavingWithTheGamesLeftAndYesCloses() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val explore = Robolectric.buildActivity(ExplorationActivity::class.java, ExplorationActivity.IntentFactory.createIntent(main))
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = explore.explorationCategoryPage
        // No label is clicked here before Next.
        waitUntil { page.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 3 }
        page.findViewById<View>(R.id.next).performClick()
        waitUntil { explore.flipperView.currentView is ExplorationQueueView }

        // the toolbar's back button, on the first of two games
        explore.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no dialog or more than one was shown.
        val ask = explore.supportFragmentManager.fragments.filterIsInstance<ExitExplorationDialog>().single()
        val root = ask.requireDialog().window!!.decorView
        // On the first of two games the dialog text is formatted with the count 1.
        assertEquals(main.getString(R.string.exploration_queue_exit_dialog_one, 1),
            root.findViewById<TextView>(R.id.exit_exploration_dialog_text).text.toString())
        assertTrue(!explore.isFinishing)
        // cancel stays on the game
        root.findViewById<View>(R.id.exit_exploration_dialog_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!explore.isFinishing)
        assertTrue(explore.flipperView.currentView is ExplorationQueueView)

        // back again, then yes: the exploration closes
        explore.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val again = explore.supportFragmentManager.fragments.filterIsInstance<ExitExplorationDialog>().single()
        again.requireDialog().window!!.decorView.findViewById<View>(R.id.exit_exploration_dialog_yes).performClick()
        assertTrue(explore.isFinishing)
    }
}
