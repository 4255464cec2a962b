/*
 * Opens the message screen through a deep link and checks its reply list against a `LoopbackApi`.
 * The API answers "user/notify_list" with one unread reply and "user/notify_modify" with an empty
 * payload. Both tests start from the link, launch the intent it produced and poll until the
 * `ReplyFragment` has data. The second test also lays out the list and taps the reply. It then
 * decodes what the comment thread screen receives and checks the mark-read request.
 */
package com.brilatia.aegon.person.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.message.ReplyFragment
import com.brilatia.aegon.cms.activity.CommentThirdActivity
import com.brilatia.aegon.person.model.CommentParam
import com.brilatia.proto.nano.CmsResponseProtos
import com.google.protobuf.nano.MessageNano
import com.brilatia.aegon.db.dao.CacheInfoDao
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.proto.nano.NotifyInfoProtos
import com.brilatia.proto.nano.NotifyListResponseProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.brilatia.proto.nano.UserRequestProtos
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
                        id = "r1"; groupType = "REPLY"; type = "APP_REPLY"; statusCode = "UNREAD"
                        fromUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
                        toUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Leo" }
                        fromMessage = "Thanks for the tip"; toMessage = "Try the second level first"
                        fromTime = "2 hours ago"
                        // Reply 8 to the user's comment 12, which answers comment 5 under comment 9.
                        fromId = "8"; toCommentId = "12"; toParent = arrayOf("5", "9")
                    })
                }
            }
        }
    }, "user/notify_modify" to { _: ByteArray -> ResultResponseProtos.ResponseWrapper().apply { payload = ResultResponseProtos.Payload() } }))

    // Answers that earlier tests' pages kept in the app's response cache would be served instead.
    @Before
    fun freshCache() = CacheInfoDao.clearData()

    @After
    fun stopApi() = api.close()

    /**
     * Collects text depth first, so every `TextView` descendant, including buttons and edit
     * fields, adds its text in layout order; views of other types add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aMessageLinkOpensTheRepliesToTheUser() {
        // A plain activity gives the link a context to start from; its shadow records the started
        // intent instead of launching it.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a reply notification's link opens.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=REPLY"), false)
        // `nextStartedActivity` removes the intent from the shadow's queue, so each started intent
        // can be read only once.
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, started.component!!.className)

        // The recorded intent is launched by hand, so the screen gets the extras the link put in
        // it.
        val activity = Robolectric.buildActivity(MessageActivity::class.java, started).setup().get()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(com.zendedex.community.R.id.msg_view_pager)
        // A lambda, because the pager adds its fragments after setup and each call must look
        // again.
        val replies = { activity.supportFragmentManager.fragments.filterIsInstance<ReplyFragment>() }
        // Rows bind after the data arrives, so the wait also needs the reply text on screen.
        api.waitUntil { replies().singleOrNull()?.adapter?.data?.isNotEmpty() == true && texts(pager).contains("Thanks for the tip") }

        // The from=REPLY link leaves the pager on its first page.
        assertEquals(0, pager.currentItem)
        val reply = replies().single()
        assertEquals(1, reply.adapter.data.size)
        val shown = texts(reply.recyclerView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Mia", "2 hours ago", "Thanks for the tip")))
        // `commands` records the command names the API received.
        assertTrue(api.commands.toString(), api.commands.contains("user/notify_list"))
    }

    @Test
    fun aTapOnAReplyOpensItsThreadAndMarksItRead() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=REPLY"), false)
        val activity = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val replies = { activity.supportFragmentManager.fragments.filterIsInstance<ReplyFragment>() }
        api.waitUntil { replies().singleOrNull()?.adapter?.data?.isNotEmpty() == true }
        val reply = replies().single()

        // The row under the "all read" header.
        val list = reply.recyclerView
        // Measuring and laying out at 1080 by 1920 creates the child row views, so `getChildAt`
        // can find the reply row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CommentThirdActivity::class.java.name, opened.component!!.className)
        // The extra is a serialized `CmsItemList`; `mergeFrom` decodes it into a fresh message.
        val item = MessageNano.mergeFrom(CmsResponseProtos.CmsItemList(), opened.getByteArrayExtra("params_cms_data")!!)
        // The notification's fromId "8" becomes comment id 8, and toParent ["5", "9"] becomes
        // parents [5, 9] in the same order.
        assertEquals(8L, item.commentInfo.id)
        assertEquals(listOf(5L, 9L), item.commentInfo.parent.toList())
        // The toCommentId "12" travels separately, in the `CommentParam` extra.
        assertEquals("12", opened.getParcelableExtra<CommentParam>("param")!!.getToCommentId())
        // The mark-read request is sent asynchronously, so the test waits until at least one has
        // arrived.
        api.waitUntil { api.calls("user/notify_modify").isNotEmpty() }
        // Each recorded body is decoded as a `NotifyModifyRequest`; `single()` fails if more than
        // one mark-read request was sent.
        val sent = api.requests("user/notify_modify") { UserRequestProtos.NotifyModifyRequest() }.single()
        assertEquals(listOf("r1"), sent.ids.toList())
        assertEquals("REPLY", sent.notifyGroupType)
    }
}
