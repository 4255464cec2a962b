/*
 * Checks that tapping a like of the user's comment opens the comment screen with that comment and
 * marks the like read. A loopback API serves one unread VOTE notification, and the VOTE deep link
 * opens MessageActivity on VoteMessageFragment. The test lays the list out, clicks the like row
 * and reads the started intent. It then waits for the item to turn READ and checks both the
 * notify_modify request and the comment carried in the intent's extra.
 */
package app.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.cms.NotifyItemEntity
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.NotifyInfoProtos
import com.brilatia.proto.nano.NotifyListResponseProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.brilatia.proto.nano.UserRequestProtos
import com.community.LoopbackApi
import com.google.protobuf.nano.MessageNano
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoteMessageFragmentTest {
    // One unread like of the user's comment 42.
    private val api = LoopbackApi(mapOf(
        "user/notify_list" to { _: ByteArray ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    notifyListResponse = NotifyListResponseProtos.NotifyListResponse().apply {
                        paging = PagingProtos.Paging()
                        notifyInfo = arrayOf(NotifyInfoProtos.NotifyInfo().apply {
                            // The notify_modify request is later picked out by this groupType,
                            // VOTE, and must carry the id v1.
                            id = "v1"; groupType = "VOTE"; type = "APP_VOTE_UP"; statusCode = "UNREAD"
                            fromUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
                            toUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Leo" }
                            // Both comment ids are the string "42", the id that the opened comment
                            // screen is expected to receive as a number; toParent is set to an
                            // empty array.
                            toMessage = "Try the second level first"; toCommentId = "42"; fromCommentId = "42"
                            toParent = arrayOf(); fromTime = "3 hours ago"
                        })
                    }
                }
            }
        },
        "user/notify_modify" to { _: ByteArray -> ResultResponseProtos.ResponseWrapper().apply { payload = ResultResponseProtos.Payload() } },
    ))

    @After
    fun stopApi() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aLikeOfTheUsersCommentOpensThatCommentAndIsMarkedRead() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a like notification's link opens.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=VOTE"), false)
        val activity = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<VoteMessageFragment>().single()
        // The wait checks the sender's name as well as the count, so the row is bound before it is
        // clicked.
        api.waitUntil { likes.items.size == 1 && texts(likes.recyclerView).contains("Mia") }

        // The row under the "all read" header.
        val list = likes.recyclerView
        // Without an explicit measure and layout the RecyclerView has no attached children, and
        // getChildAt(1) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Index 1 skips the header, so the click lands on the single like row.
        list.getChildAt(1).performClick()
        // The row click starts the comment screen from MessageActivity, so the intent is read from
        // that activity's shadow.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CommentSecondActivity::class.java.name, opened.component!!.className)
        // Marking read happens after the click returns, so the test waits for READ before checking
        // the request.
        api.waitUntil { (likes.items[0] as NotifyItemEntity).notifyInfo.statusCode == "READ" }

        val sent = api.requests("user/notify_modify") { UserRequestProtos.NotifyModifyRequest() }.single { it.notifyGroupType == "VOTE" }
        assertEquals(listOf("v1"), sent.ids.toList())
        assertEquals("VOTE", sent.notifyGroupType)
        // The comment travels as a serialized CmsItemList in the params_cms_data extra; parsing it
        // back and reading id 42L shows the string id "42" arrived as a long.
        val comment = MessageNano.mergeFrom(CmsResponseProtos.CmsItemList(), opened.getByteArrayExtra("params_cms_data")!!)
        assertEquals(42L, comment.commentInfo.id)
        assertEquals("READ", (likes.items[0] as NotifyItemEntity).notifyInfo.statusCode)
    }
}
