/*
 * Robolectric tests of CommentSecondActivity, the comment detail screen. They cover replies
 * loading their next page, the sort menu asking the server again in another order, and a reply's
 * menu opening the report page. A fake "comment/detail" endpoint serves two pages built with
 * comment() and page(). openCommentPage() goes through AppNavigator, so each test starts from the
 * intent the app itself would send. Each test waits until the expected text is on screen, then
 * checks the recorded queries, the adapter's rows or the activity started next. The api is closed
 * after every test.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.RichTextInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import com.zendedex.community.R
import commentmodel.CommentType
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
class CommentSecondRepliesTest {
    /**
     * Builds a comment with only the fields its row reads: the id, an author nickname, an empty AI
     * headline and a single rich-text segment of type "text" that holds the text.
     */
    private fun comment(id: Long, name: String, text: String) = CommentInfoProtos.CommentInfo().apply {
        this.id = id
        author = UserInfoProtos.UserInfo().apply { nickName = name }
        aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
        richText = arrayOf(RichTextInfoProtos.RichTextInfo().apply { type = "text"; msg = text })
    }

    /**
     * Wraps rows in the server's response envelope. Each pair becomes its own CmsList of one item
     * with that style. A null next leaves nextUrl unset, so the list has no further page.
     */
    private fun page(next: String?, rows: List<Pair<String, CommentInfoProtos.CommentInfo>>) =
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    paging = PagingProtos.Paging().apply { if (next != null) nextUrl = next }
                    cmsList = rows.map { (style, info) ->
                        CmsResponseProtos.CmsList().apply {
                            this.style = style
                            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply { commentInfo = info })
                        }
                    }.toTypedArray()
                }
            }
        }

    // A comment's page in two pages: the comment and its first reply, then (page=2) one more reply.
    private val api: LoopbackApi = LoopbackApi(emptyMap(), mapOf(
        "comment/detail" to { call ->
            val answer = if (call.query.contains("page=2")) {
                // Second page: only reply 9 and no next URL, so loading stops after it.
                page(null, listOf("comment_detail_list" to comment(9, "Ada", "Level 3 is hard")))
            } else {
                // First page: the comment itself (7) and reply 8, plus a next URL back to this
                // server with page=2. api.url is read only when the handler runs, after the
                // property has been assigned, so referring to api inside its own initializer
                // works.
                page("${api.url}/comment/detail?id=7&page=2", listOf(
                    "comment_list" to comment(7, "Mia", "Great puzzle game"),
                    "comment_detail_list" to comment(8, "Leo", "Agreed")))
            }
            // This handler answers with a raw status and body: the response message serialized to
            // protobuf bytes.
            LoopbackApi.Reply(200, MessageNano.toByteArray(answer))
        },
    ))
    /**
     * Query strings of the recorded "comment/detail" calls. The tests index them as the first,
     * second and third request.
     */
    private val askedQueries get() = api.calls("comment/detail").map { it.query }

    @After
    fun stopServer() = api.close()

    /**
     * Collects the text of every TextView under a view, depth-first in child order. Views that are
     * neither TextViews nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The host is a bare activity. Robolectric records the intent it starts instead of launching
     * it, so the detail activity is built from that recorded intent.
     */
    private fun openCommentPage(): CommentSecondActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(7, "Mia", "Great puzzle game") }
        AppNavigator.openCommentDetail(host, item, CommentType.NORMAL, null, null, true, null)
        return Robolectric.buildActivity(CommentSecondActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** The list of a shown popup (a sort menu, a row's menu): its rows as the user sees them. */
    private fun shownPopupList(): ListView = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView

    @Test
    fun theEndOfTheRepliesLoadsTheirNextPage() {
        val activity = openCommentPage()
        api.waitUntil { texts(activity.recyclerView).contains("Level 3 is hard") }

        // Two requests: the first load, then the page=2 request that reaching the end of the
        // replies triggers.
        assertEquals(2, askedQueries.size)
        assertTrue(askedQueries.toString(), askedQueries[1].contains("page=2"))
        // Only replies 8 and 9 are adapter rows, in page order. The comment itself (7) is not
        // among them.
        assertEquals(listOf(8L, 9L), activity.adapter!!.data.map { it.cmsList.itemList[0].commentInfo.id })
    }

    @Test
    fun choosingTheBestRepliesAsksForThemInThatOrder() {
        val activity = openCommentPage()
        api.waitUntil { texts(activity.recyclerView).contains("Level 3 is hard") }
        val label = activity.headBinder!!.labelView
        // The first load asks for the newest order.
        assertTrue(askedQueries[0], askedQueries[0].contains("order=newest"))

        // The sort label opens the order menu: newest, best, oldest.
        label.performClick()
        val menu = shownPopupList()
        // Position 1 of newest, best, oldest is best. The row view is made through the adapter
        // because the popup's list may have no laid-out children to click.
        menu.performItemClick(menu.adapter.getView(1, null, menu), 1, 1L)
        // Three requests: the two pages of the first load, then the reload in the chosen order.
        api.waitUntil { askedQueries.size == 3 }

        assertEquals(activity.getString(R.string.app_detail_comment_order_array_best), label.text.toString())
        assertTrue(askedQueries[2], askedQueries[2].contains("order=best"))
    }

    @Test
    fun reportingAReplyOpensTheReportPage() {
        val activity = openCommentPage()
        api.waitUntil { texts(activity.recyclerView).contains("Agreed") }
        val list = activity.recyclerView
        // Adapter positions count the header views first, so headerLayoutCount is the position of
        // the first reply (8).
        val reply = list.findViewHolderForAdapterPosition(activity.adapter!!.headerLayoutCount)!!.itemView

        // A reply's menu holds its report.
        reply.findViewById<View>(R.id.cms_option_rl).performClick()
        val menu = shownPopupList()
        // Finds the report entry by its menu id rather than its position. single() fails if the
        // menu holds none or more than one.
        val report = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_report }
        menu.performItemClick(menu.adapter.getView(report, null, menu), report, report.toLong())

        val opened = shadowOf(activity).nextStartedActivity
        // The report page's settings arrive as a serialized OpenConfig under "pageOneConfigBytes".
        // It must be a web page titled with the report string.
        val config = OpenConfigProtos.OpenConfig.parseFrom(opened.getByteArrayExtra("pageOneConfigBytes"))
        assertEquals(CommonActivity::class.java.name, opened.component!!.className)
        assertEquals("WebPage", config.type)
        assertEquals(activity.getString(R.string.report_content), config.title)
    }
}
