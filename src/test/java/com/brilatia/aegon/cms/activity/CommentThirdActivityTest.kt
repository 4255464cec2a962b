/*
 * Robolectric tests of CommentThirdActivity, the page of one reply and the replies under it. One
 * handler, thread, answers both "comment/children" and "comment/notify_comment" with reply 8
 * followed by replies 11 and 12, so only the recorded calls show which endpoint was asked. Each
 * test opens the page through AppNavigator.openCommentThird from a bare host, builds the activity
 * from the recorded intent, and polls with waitUntil until the last reply's text is shown. The
 * tests check the query sent, the adapter rows, the author page the avatar opens, and the comment
 * ids sent on a refresh.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.person.model.CommentParam
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.RichTextInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import com.brilatia.aegon.app.activity.UserDetailActivity
import com.brilatia.aegon.person.model.UserInfoBean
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
class CommentThirdActivityTest {
    private fun comment(id: Long, name: String, text: String) = CommentInfoProtos.CommentInfo().apply {
        this.id = id
        // Author ids are derived from the comment id, so comment 11's author is "u11", the value
        // the avatar test expects.
        author = UserInfoProtos.UserInfo().apply { this.id = "u$id"; nickName = name }
        aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
        richText = arrayOf(RichTextInfoProtos.RichTextInfo().apply { type = "text"; msg = text })
    }

    // A reply's page: the reply itself first, then the replies to it.
    private val thread = { _: ByteArray ->
        val rows = listOf("comment_detail_list" to comment(8, "Leo", "Agreed"),
            "comment_child_list" to comment(11, "Ada", "Level 3 is hard"),
            "comment_child_list" to comment(12, "Sam", "Try the blue key"))
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    // An empty Paging has no next URL, so the page has nothing more to load.
                    paging = PagingProtos.Paging()
                    cmsList = rows.map { (style, info) ->
                        CmsResponseProtos.CmsList().apply {
                            this.style = style
                            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply { commentInfo = info })
                        }
                    }.toTypedArray()
                }
            }
        }
    }
    /**
     * Both endpoints get the same answer, and the request body is ignored.
     */
    private val api = LoopbackApi(mapOf("comment/children" to thread, "comment/notify_comment" to thread))
    /**
     * Only the "comment/children" queries. Notified pages are read separately from
     * "comment/notify_comment".
     */
    private val askedQueries get() = api.calls("comment/children").map { it.query }

    @After
    fun stopServer() = api.close()

    /**
     * Polls for up to 10 seconds, running the main looper's queued work on each turn and sleeping
     * 10 ms between checks. It returns quietly on timeout, so the next assertion is what fails.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aReplysRepliesOpenOnTheirOwnPage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a reply's row opens (its replies), on the page of comment 7.
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(8, "Leo", "Agreed").apply { parent = longArrayOf(7) } }
        // With a default CommentParam, the assertion below expects the page to ask
        // "comment/children" for the reply's own id.
        AppNavigator.openCommentThird(host, item, CommentParam())
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CommentThirdActivity::class.java, started).setup().get()
        val list = activity.recyclerView
        // Waits for reply 12, the last row, so the whole page has been bound.
        waitUntil { texts(list).contains("Try the blue key") }

        assertTrue(askedQueries.toString(), askedQueries.any { it.contains("id=8") })
        // The reply heads the page; the replies to it are the rows under it.
        assertEquals(listOf(11L, 12L), activity.adapter!!.data.map { it.cmsList.itemList[0].commentInfo.id })
        // Author nicknames are rendered as text on the rows, so they appear among the collected
        // texts along with the reply texts.
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ada", "Level 3 is hard", "Sam")))
    }

    @Test
    fun theAvatarOfAReplyOpensItsAuthorsPage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(8, "Leo", "Agreed").apply { parent = longArrayOf(7) } }
        AppNavigator.openCommentThird(host, item, CommentParam())
        val activity = Robolectric.buildActivity(CommentThirdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { texts(activity.recyclerView).contains("Try the blue key") }

        // The avatar on Ada's reply row.
        val list = activity.recyclerView
        // Only rows currently attached to the RecyclerView are searched. single() requires exactly
        // one of them to show reply 11's text.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { texts(it).contains("Level 3 is hard") }
        row.findViewById<View>(R.id.cms_user_head_iv).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name, opened.component!!.className)
        // The author travels as a parcelable UserInfoBean under "key_param_user_info". Comparing a
        // pair checks the id and the nickname in one assertion.
        val user = opened.getParcelableExtra<UserInfoBean>("key_param_user_info")!!
        assertEquals("u11" to "Ada", user.userId to user.nickName)
    }

    @Test
    fun aNotifiedReplyAsksForItselfWithTheCommentsAboveIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a notification about reply 8 opens: the reply under comments 5 and 9, for comment 12.
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(8, "Leo", "Agreed").apply { parent = longArrayOf(5, 9) } }
        // The id passed to CommentParam here must show up in the comment set that the refresh
        // below sends.
        AppNavigator.openCommentThird(host, item, CommentParam("12"))
        val activity = Robolectric.buildActivity(CommentThirdActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { texts(activity.recyclerView).contains("Try the blue key") }
        // A pull to refresh asks again, with the page's comment set.
        activity.loadComments(true)
        waitUntil { api.calls("comment/notify_comment").isNotEmpty() }

        // Queries are URL-decoded so the bracketed id list can be matched as plain text.
        val asked = api.calls("comment/notify_comment").map { java.net.URLDecoder.decode(it.query, "UTF-8") }
        // Expected set [8, 12, 9]: the reply's own id 8, the CommentParam id 12, then 9, the last
        // of the parent ids [5, 9]; 5 does not appear. Every notify call must carry this set, and
        // isNotEmpty keeps all() from passing on an empty list.
        assertTrue(asked.toString(), asked.isNotEmpty() && asked.all { it.contains("comments=[8, 12, 9]") })
    }
}
