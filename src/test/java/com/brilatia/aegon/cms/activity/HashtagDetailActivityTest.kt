/*
 * Robolectric tests of HashtagDetailActivity, the page of one hashtag. A fake
 * "comment/hashtag_detail" endpoint returns the hashtag's info together with two comment rows, and
 * records each query. Each test opens the page through AppNavigator.openHashtagDetail from a bare
 * host, builds the activity from the recorded intent, and polls until the second comment is shown.
 * The tests then check the title and rows, the editor that the post button opens, the report page
 * reached from a comment's menu, and the reload after a new sort order is picked.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.post.activity.SubmitCommentV2Activity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.HashtagDetailInfoProtos
import com.brilatia.proto.nano.HashtagListResponseProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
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
import android.webkit.WebView
import android.widget.ListView
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HashtagDetailActivityTest {
    // The hashtag's page: its info and the comments posted under it.
    private val api = LoopbackApi(mapOf(
        "comment/hashtag_detail" to { _ ->
            ResultResponseProtos.ResponseWrapper().apply {
                // One payload carries both the hashtag's info and the page of comments under it.
                payload = ResultResponseProtos.Payload().apply {
                    hashtagListResponse = HashtagListResponseProtos.HashtagListResponse().apply {
                        // A postCount of 2 matches the two comment rows below.
                        hashtagList = arrayOf(HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle"; postCount = 2 })
                    }
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        // Two comment rows, 7 and 8. Their text comes from descriptionShort rather
                        // than rich text.
                        cmsList = listOf(7L to "Great puzzle game", 8L to "Best of the year").map { (commentId, text) ->
                            CmsResponseProtos.CmsList().apply {
                                style = "comment_list"
                                itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                    commentInfo = CommentInfoProtos.CommentInfo().apply {
                                        id = commentId
                                        author = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
                                        aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
                                        descriptionShort = text
                                    }
                                })
                            }
                        }.toTypedArray()
                    }
                }
            }
        },
    ))
    /**
     * Query strings of the recorded hashtag page requests.
     */
    private val askedQueries get() = api.calls("comment/hashtag_detail").map { it.query }

    @After
    fun stopServer() = api.close()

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

    /**
     * Depth-first collection of every TextView's text under a view.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aHashtagOpensItsPageWithTheCommentsPostedUnderIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A hashtag tapped in a comment.
        AppNavigator.openHashtagDetail(host, null, HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle" })
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, started).setup().get()
        // The comment list is looked up by its view id.
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for the second comment's text, the last row.
        waitUntil { texts(list).contains("Best of the year") }

        assertTrue(askedQueries.toString(), askedQueries.any { it.contains("name=puzzle") })
        // The title wraps the name in #, so "puzzle" shows as "#puzzle#".
        assertEquals("#puzzle#", activity.findViewById<TextView>(R.id.name_tv).text.toString())
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Great puzzle game", "Best of the year")))
    }

    @Test
    fun thePostButtonOpensTheEditorWithTheHashtagWritten() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openHashtagDetail(host, null, HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle" })
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { texts(activity.findViewById(R.id.recycler_view)).contains("Best of the year") }

        activity.findViewById<View>(R.id.floating_action_button_post).performClick()
        val editor = Robolectric.buildActivity(SubmitCommentV2Activity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The editor opens with the tag already written as "#puzzle# ", with a trailing space, so
        // typed text starts after it.
        assertEquals("#puzzle# ", editor.richEditor.html)
    }

    /**
     * Depth-first search that returns the first WebView under a view, or null when there is none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The same search for the first ListView, needed because a popup's content view can wrap its
     * list in other views.
     */
    private fun findListView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findListView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun reportingACommentOpensTheReportPage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openHashtagDetail(host, null, HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle" })
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { texts(list).contains("Best of the year") }

        // The card's menu button: its menu offers the report of the comment.
        list.findViewById<View>(R.id.cms_option_rl).performClick()
        // Runs the main thread's queued work so the popup opened by the click is showing before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val items = findListView(menu)!!
        // A comment's menu here holds exactly one entry, "Report", compared through each item's
        // toString().
        assertEquals(listOf("Report"), (0 until items.adapter.count).map { items.adapter.getItem(it).toString() })
        // No row view is passed, so the click goes by position 0 alone.
        items.performItemClick(null, 0, 0)

        val started = shadowOf(activity).nextStartedActivity
        // The class of the started activity is read from the intent and loaded by name, so the
        // test does not fix which class hosts the report page.
        val page = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The report page's WebView must have loaded a URL containing "contact-us".
        assertTrue(shadowOf(findWebView(page.window.decorView)).lastLoadedUrl.contains("contact-us"))
    }

    @Test
    fun choosingTheNewestOrderReloadsTheHashtagsCommentsInThatOrder() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openHashtagDetail(host, null, HashtagDetailInfoProtos.HashtagDetailInfo().apply { name = "puzzle" })
        val activity = Robolectric.buildActivity(HashtagDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { texts(list).contains("Best of the year") }
        // single() also requires that exactly one request has been made so far: the first load, in
        // the best order.
        assertTrue(askedQueries.toString(), askedQueries.single().contains("order=best"))

        // The sort button above the comments offers best, new and most recent.
        val sortButton = activity.cmsAdapter!!.headerLayout.findViewById<TextView>(R.id.hashtag_sort_tv)
        sortButton.performClick()
        // The popup's content view is searched for its list of orders.
        val orders = findListView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        assertEquals(3, orders.adapter.count)
        // Position 1 is the newest order, as the query and label checks below confirm.
        orders.performItemClick(orders.adapter.getView(1, null, orders), 1, 1)
        // Two rows after the reload means the reloaded page replaced the old rows. Adding them
        // instead would give 4.
        waitUntil { askedQueries.size == 2 && activity.cmsAdapter!!.data.size == 2 }

        assertTrue(askedQueries.toString(), askedQueries[1].contains("order=newest"))
        // The sort button's label switches to the new order's string.
        assertEquals(activity.getString(R.string.app_detail_comment_order_array_new), sortButton.text.toString())
        assertEquals(2, activity.cmsAdapter!!.data.size)
    }
}
