/*
 * Checks CommentSecondActivity, the page for one comment and its replies. It is opened from a
 * comment card through AppNavigator.openCommentDetail, or from an "open-comment" link through
 * DeepLinkHandler. The page's content comes from a LoopbackApi. There, "comment/detail" always
 * answers comment 7 as a "comment_list" row, followed by replies 8 and 9 as "comment_detail_list"
 * rows. "comment/vote" answers with an empty wrapper. Each test captures the intent that would be
 * started and builds the activity from it. It then waits until the last reply's text is on screen
 * before checking the head, the reply rows, the like, or the reply bar. askedQueries and votes
 * read the calls the api recorded, so they show every request made up to that point.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.RichTextInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import commentmodel.CommentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommentSecondActivityTest {
    /**
     * Builds a comment with one rich-text part of type "text", so the text the card shows is
     * exactly the given string.
     */
    private fun comment(id: Long, name: String, text: String) = CommentInfoProtos.CommentInfo().apply {
        this.id = id
        author = UserInfoProtos.UserInfo().apply { nickName = name }
        aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
        richText = arrayOf(RichTextInfoProtos.RichTextInfo().apply { type = "text"; msg = text })
    }

    // A comment's page: the comment itself first, then its two replies; and a like on a comment.
    private val api = LoopbackApi(mapOf(
        "comment/detail" to { _ ->
            val rows = listOf("comment_list" to comment(7, "Mia", "Great puzzle game"),
                "comment_detail_list" to comment(8, "Leo", "Agreed"),
                "comment_detail_list" to comment(9, "Ada", "Level 3 is hard"))
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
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
        },
        "comment/vote" to { _ -> ResultResponseProtos.ResponseWrapper() },
    ))
    /**
     * A getter, so each read sees the calls recorded so far rather than a list captured when the
     * test class was built.
     */
    private val askedQueries get() = api.calls("comment/detail").map { it.query }
    /**
     * Each vote request's body decoded as a string, for matching the comment id and direction in
     * it.
     */
    private val votes get() = api.calls("comment/vote").map { String(it.body) }

    @After
    fun stopServer() = api.close()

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
    fun aCommentsReplyCountOpensItsRepliesPage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a comment card's reply count opens.
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(7, "Mia", "Great puzzle game") }
        AppNavigator.openCommentDetail(host, item, CommentType.NORMAL, null, null, true, null)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CommentSecondActivity::class.java, started).setup().get()
        val list = activity.recyclerView
        // "Level 3 is hard" is the last reply, so once it shows, the whole answer has been
        // rendered.
        waitUntil { texts(list).contains("Level 3 is hard") }

        // The detail request must carry the id of the comment the card was opened with.
        assertTrue(askedQueries.toString(), askedQueries.any { it.contains("id=7") })
        // The comment heads the page; its replies are the rows under it.
        assertEquals(listOf(8L, 9L), activity.adapter!!.data.map { it.cmsList.itemList[0].commentInfo.id })
        val shown = texts(list)
        // "Mia" comes from the head; "Leo", "Agreed" and "Ada" come from the replies.
        assertTrue(shown.toString(), shown.containsAll(listOf("Mia", "Leo", "Agreed", "Ada")))
    }

    @Test
    fun aTapOnTheLikeOfTheCommentSendsTheLikeAndCountsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(7, "Mia", "Great puzzle game") }
        AppNavigator.openCommentDetail(host, item, CommentType.NORMAL, null, null, true, null)
        val activity = Robolectric.buildActivity(CommentSecondActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { texts(activity.recyclerView).contains("Level 3 is hard") }
        // The head binder exists once the detail answer has been shown.
        val head = activity.headBinder!!

        head.actionContainer.performClick()
        waitUntil { votes.isNotEmpty() }

        // The comment was built with no like count set, so after one like the button is checked
        // and the count reads "1".
        assertTrue(head.likeButton.isChecked)
        assertEquals("1", head.likeCountView.text.toString())
        // single() fails if more or fewer than one vote went out; that body must name comment "7"
        // and the direction "up", each in quotes.
        assertTrue(votes.toString(), votes.single().contains("\"7\"") && votes.single().contains("\"up\""))
    }

    @Test
    fun aCommentLinkOpensThatCommentWithItsReplies() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A link to comment 7 on an app's page, as a push or a web page gives it.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://open-comment?comment_id=7&package_name=com.example.quest"), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CommentSecondActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(CommentSecondActivity::class.java, started).setup().get()
        waitUntil { texts(activity.recyclerView).contains("Level 3 is hard") }

        // The first detail request must pass on both parameters from the link.
        val asked = askedQueries.first()
        assertTrue(asked, asked.contains("id=7") && asked.contains("package_name=com.example.quest"))
        assertEquals(listOf(8L, 9L), activity.adapter!!.data.map { it.cmsList.itemList[0].commentInfo.id })
        // The head shows the comment as the answer gives it.
        val shown = texts(activity.recyclerView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Mia", "Great puzzle game")))
    }

    @Test
    fun theReplyBarShowsUnderTheComment() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val item = CmsResponseProtos.CmsItemList().apply { commentInfo = comment(7, "Mia", "Great puzzle game") }
        AppNavigator.openCommentDetail(host, item, CommentType.NORMAL, null, null, true, null)
        val activity = Robolectric.buildActivity(CommentSecondActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitUntil { texts(activity.recyclerView).contains("Level 3 is hard") }

        // The reply bar is checked only after the content has loaded.
        assertEquals(View.VISIBLE, activity.bottomReplyLayout!!.visibility)
    }
}
