package com.brilatia.aegon.person.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.message.ReplyFragment
import com.brilatia.aegon.db.dao.CacheInfoDao
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.proto.nano.NotifyInfoProtos
import com.brilatia.proto.nano.NotifyListResponseProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageActivityTest {
    // The user's reply notifications: one reply to the user's comment.
    private val api = LoopbackApi(mapOf("user/notify_list" to { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                notifyListResponse = NotifyListResponseProtos.NotifyListResponse().apply {
                    paging = PagingProtos.Paging()
                    notifyInfo = arrayOf(NotifyInfoProtos.NotifyInfo().apply {
                        groupType = "REPLY"; type = "REPLY"; statusCode = "UNREAD"
                        fromUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
                        toUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Leo" }
                        fromMessage = "Thanks for the tip"; toMessage = "Try the second level first"
                        fromTime = "2 hours ago"
                    })
                }
            }
        }
    }))

    // Answers that earlier tests' pages kept in the app's response cache would be served instead.
    @Before
    fun freshCache() = CacheInfoDao.clearData()

    @After
    fun stopApi() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aMessageLinkOpensTheRepliesToTheUser() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a reply notification's link opens.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=REPLY"), false)
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(MessageActivity::class.java, started).setup().get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(com.zendedex.community.R.id.msg_view_pager)
        val replies = { activity.supportFragmentManager.fragments.filterIsInstance<ReplyFragment>() }
        api.waitUntil { replies().singleOrNull()?.adapter?.data?.isNotEmpty() == true && texts(pager).contains("Thanks for the tip") }

        assertEquals(0, pager.currentItem)
        val reply = replies().single()
        assertEquals(1, reply.adapter.data.size)
        val shown = texts(reply.recyclerView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Mia", "2 hours ago", "Thanks for the tip")))
        assertTrue(api.commands.toString(), api.commands.contains("user/notify_list"))
    }
}
