/*
 * Checks the user page against a loopback server that answers two paths with protobuf wrappers:
 * "user/info" gives a profile and "comment/user_comment" gives one comment card. Each test opens
 * the page as the app does. AppNavigator.openUserDetail runs on a plain host activity, and
 * UserDetailActivity is then built from the intent it started. The test waits for the server's
 * data to reach the views or the comment list, then checks what is shown and that every request
 * carried user_id=42. JUnit builds a new instance, and so a new server, for each test, and the
 * server is closed after it.
 */
package com.brilatia.aegon.app.activity

import android.app.Application
import android.os.Looper
import com.brilatia.aegon.pages.MyCommentFragment
import com.brilatia.aegon.utils.AppNavigator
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserDetailActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    // The user's details and one comment of the user's; the collection finds nothing.
    private val api = LoopbackApi(mapOf("user/info" to { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                userInfoResponse = UserInfoProtos.UserInfo().apply {
                    id = "42"; nickName = "Ada Racer"; intro = "Plays racing games"
                    // fansCount 12 is the value the first test polls for. wonPraiseCount 0 is what
                    // leads to the placeholder text in the praise field.
                    focusCount = 3; fansCount = 12; wonPraiseCount = 0
                }
            }
        }
    }, "comment/user_comment" to { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    paging = PagingProtos.Paging()
                    cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                        style = "comment_list"
                        itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                            commentInfo = CommentInfoProtos.CommentInfo().apply {
                                id = 5; author = UserInfoProtos.UserInfo().apply { nickName = "Ada Racer" }
                                aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo(); descriptionShort = "Best drift game"
                            }
                        })
                    })
                }
            }
        }
    }))
    /**
     * The query of the latest "user/info" call, or null before any call. It serves both as the
     * checked value and as the assertion message.
     */
    private val query: String? get() = api.calls("user/info").lastOrNull()?.query

    @After
    fun stopServer() = api.close()

    @Test
    fun aUsersPageShowsTheHeaderTheServerKnowsForTheUser() {
        // A tap on a user (a comment's author) opens the page with what the list knew of the user.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The caller knows only the shorter nickname "Ada", so seeing "Ada Racer" later shows that
        // the server's profile replaced it.
        AppNavigator.openUserDetail(host, UserInfoProtos.UserInfo().apply { id = "42"; nickName = "Ada" })
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, intent).setup().get()

        // Polls for up to ten seconds until the fans count reads "12". Each pass idles the main
        // looper so posted view updates run, then sleeps so the server reply has time to arrive.
        val end = System.currentTimeMillis() + 10_000
        while (activity.fansNum.text.toString() != "12" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If no "user/info" call was made, query is null and "!!" fails the test.
        assertTrue(query, query!!.contains("user_id=42"))
        assertEquals("Ada Racer", activity.loginName.text.toString())
        assertEquals("Plays racing games", activity.loginIntro.text.toString())
        assertEquals("12", activity.fansNum.text.toString())
        assertEquals("3", activity.focusNum.text.toString())
        // No praise yet: the placeholder, and a user with fans can have them listed.
        assertEquals(app.getString(com.zendedex.community.R.string.default_text_line), activity.praiseNum.text.toString())
        assertTrue(activity.fansLayout.isEnabled)
    }

    @Test
    fun aUsersPageListsTheCommentsThatUserWrote() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AppNavigator.openUserDetail(host, UserInfoProtos.UserInfo().apply { id = "42"; nickName = "Ada" })
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // single() fails if the page holds no MyCommentFragment or more than one.
        val comments = activity.supportFragmentManager.fragments.filterIsInstance<MyCommentFragment>().single()
        // Waits until the fragment's adapter holds at least one row.
        api.waitUntil { comments.adapter?.data?.isNotEmpty() == true }

        // The canned comment's id 5 is compared as a Long.
        assertEquals(listOf(5L), comments.adapter.data.map { it.cmsList.itemList[0].commentInfo.id })
        val asked = api.calls("comment/user_comment").map { it.query }
        // isNotEmpty keeps all() from passing on an empty list of calls. Every call, including any
        // further page request, must carry the user id.
        assertTrue(asked.toString(), asked.isNotEmpty() && asked.all { it.contains("user_id=42") })
    }
}
