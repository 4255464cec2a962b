/*
 * Robolectric test that MyCommentActivity lists the comments the signed-in user wrote. A fake
 * "comment/user_comment" endpoint returns two comment rows. The test starts the activity directly
 * with a plain intent and waits on the first fragment of its pager. It then checks that the pager
 * stays on page 0, the adapter holds both rows, both texts are shown and the endpoint was called.
 */
package com.brilatia.aegon.cms.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.pages.MyCommentFragment
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyCommentActivityTest {
    // The comments the signed-in user wrote.
    private val api = LoopbackApi(mapOf("comment/user_comment" to { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            // A single page with no next URL, holding the two comment rows.
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    paging = PagingProtos.Paging()
                    // Rows 7 and 8, whose short descriptions are matched on screen below.
                    cmsList = listOf(7L to "My review of Duo Quest", 8L to "Tips for Pair Racers").map { (commentId, text) ->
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
    }))

    @After
    fun stopApi() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun myPostsPageListsTheCommentsTheUserWrote() {
        // What the notification of a finished upload opens.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyCommentActivity::class.java)
        // The activity is started by an explicit intent with no extras, not through the navigator.
        val activity = Robolectric.buildActivity(MyCommentActivity::class.java, intent).setup().get()
        // The pager's first fragment is the list of the user's own comments.
        val mine = activity.fragments[0] as MyCommentFragment
        // Waits on the fragment's own view, since the rows live there rather than in the
        // activity's layout.
        api.waitUntil { texts(mine.requireView()).contains("Tips for Pair Racers") }

        // Opening without extras leaves the pager on page 0.
        assertEquals(0, activity.viewPager.currentItem)
        // Both server rows become adapter rows.
        assertEquals(2, mine.adapter.data.size)
        val shown = texts(mine.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("My review of Duo Quest", "Tips for Pair Racers")))
        // The message lists every command recorded.
        assertTrue(api.commands.toString(), api.commands.contains("comment/user_comment"))
    }
}
