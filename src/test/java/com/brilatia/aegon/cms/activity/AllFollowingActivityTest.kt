/*
 * Checks that a tap on the "my follow" header starts AllFollowingActivity, and that its two tabs
 * fill from a LoopbackApi that answers "comment/user_comment" and "comment/user_reply" with fixed
 * comment rows. The test opens a plain host activity, fires the click listener and captures the
 * intent that would be started. It then builds AllFollowingActivity from that intent. The first
 * tab must show the user's comment. Swapping to the second tab must make the reply list ask for
 * "comment/user_reply". The response cache is cleared before each test so that only the loopback
 * answers are shown.
 */
package com.brilatia.aegon.cms.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.comment.ui2.FollowMoreClickListener
import com.brilatia.aegon.db.dao.CacheInfoDao
import com.brilatia.aegon.pages.CommentV2Fragment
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllFollowingActivityTest {
    /**
     * Builds a handler that ignores the request bytes and answers with one "comment_list" row per
     * text. Ids count up from 20, so comments("a", "b") gives ids 20 and 21, and a single text
     * gets 20, which is the id checked in the reply assertion.
     */
    private fun comments(vararg texts: String) = { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    paging = PagingProtos.Paging()
                    cmsList = texts.mapIndexed { index, text ->
                        CmsResponseProtos.CmsList().apply {
                            style = "comment_list"
                            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                                commentInfo = CommentInfoProtos.CommentInfo().apply {
                                    id = 20L + index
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
    }

    // The comments the user wrote, and the replies the user got.
    private val api = LoopbackApi(mapOf(
        "comment/user_comment" to comments("My review of Duo Quest"),
        "comment/user_reply" to comments("Agreed, the boss is hard"),
    ))

    // Answers that earlier tests' pages kept in the app's response cache would be served instead.
    @Before
    fun freshCache() = CacheInfoDao.clearData()

    @After
    fun stopApi() = api.close()

    /**
     * Collects the text of every TextView under a view, depth-first in child order, so a test can
     * check what is on screen without knowing the layout; views that are neither text nor groups
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theFollowHeaderOpensTheUsersCommentsAndReplies() {
        // The plain activity only receives the startActivity call, so its shadow can hand back the
        // intent the listener built.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The "my follow" header above a comment list.
        FollowMoreClickListener().onClick(View(host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(AllFollowingActivity::class.java.name, started.component!!.className)

        // Building from the captured intent gives the activity exactly the extras the listener put
        // in it.
        val activity = Robolectric.buildActivity(AllFollowingActivity::class.java, started).setup().get()
        val mine = activity.fragments[0] as MyCommentFragment
        val replies = activity.fragments[1] as CommentV2Fragment
        api.waitUntil { texts(mine.requireView()).contains("My review of Duo Quest") }
        // The page opens on the user's own comments, not on the replies.
        assertEquals(0, activity.viewPager.currentItem)
        assertEquals(1, mine.adapter.data.size)

        // The second tab loads the replies to the user once it is shown.
        activity.viewPager.currentItem = 1
        api.waitUntil { replies.adapter.data.isNotEmpty() }
        assertEquals(listOf(20L), replies.adapter.data.map { it.cmsList.itemList[0].commentInfo.id })
        // The failure message lists every command the api got, so a missing request shows what was
        // asked instead.
        assertTrue(api.commands.toString(), api.commands.contains("comment/user_reply"))
    }
}
