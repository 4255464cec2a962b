/*
 * Checks the mentions tab. A loopback API returns two unread USER_AT notifications, and the
 * USER_AT deep link opens MessageActivity on NotifyMessageFragment. The test first waits for both
 * mentions to be bound. It then taps "all read", confirms the dialog, waits for every entry to
 * turn READ, and checks that a single notify_modify request for USER_AT carried both ids with type
 * ALLREAD.
 */
package app.message

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.cms.NotifyItemEntity
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.proto.nano.NotifyInfoProtos
import com.brilatia.proto.nano.NotifyListResponseProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.brilatia.proto.nano.UserRequestProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotifyMessageFragmentTest {
    /**
     * Builds one unread USER_AT notification addressed to Leo; the id, sender and text vary per
     * call, so each row can be told apart by its text.
     */
    private fun mention(id: String, from: String, text: String) = NotifyInfoProtos.NotifyInfo().apply {
        this.id = id; groupType = "USER_AT"; type = "USER_AT"; statusCode = "UNREAD"
        fromUserInfo = UserInfoProtos.UserInfo().apply { nickName = from }
        toUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Leo" }
        fromMessage = text; fromTime = "1 hour ago"
    }

    // Two unread mentions of the user; marking them read is answered with success.
    private val api = LoopbackApi(mapOf(
        "user/notify_list" to { _: ByteArray ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    notifyListResponse = NotifyListResponseProtos.NotifyListResponse().apply {
                        paging = PagingProtos.Paging()
                        // n1 comes before n2, the order in which the request's ids are asserted
                        // later.
                        notifyInfo = arrayOf(mention("n1", "Mia", "@Leo look at this level"), mention("n2", "Sam", "@Leo join us"))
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
    fun theMentionsTabListsTheMentionsAndAllReadMarksThemRead() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // What a mention notification's link opens.
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=USER_AT"), false)
        val activity = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val mentions = activity.supportFragmentManager.fragments.filterIsInstance<NotifyMessageFragment>().single()
        // Waiting on the second mention's text makes sure the last row is bound, not merely that
        // the list holds two entries.
        api.waitUntil { mentions.notifyList.size == 2 && texts(mentions.recyclerView).contains("@Leo join us") }
        // The failure message lists every text found in the list.
        assertTrue(texts(mentions.recyclerView).toString(), texts(mentions.recyclerView).containsAll(listOf("Mia", "@Leo look at this level")))

        // "All read" asks first; its confirm sends the ids of the unread mentions.
        mentions.markAllReadView.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Marking read finishes after the click returns, so the test waits until every entry reads
        // READ before it looks at the request.
        api.waitUntil { mentions.notifyList.all { (it as NotifyItemEntity).notifyInfo.statusCode == "READ" } }

        // The request bodies are decoded into NotifyModifyRequest; single fails if the USER_AT
        // group was sent zero times or more than once.
        val sent = api.requests("user/notify_modify") { UserRequestProtos.NotifyModifyRequest() }.single { it.notifyGroupType == "USER_AT" }
        assertEquals(listOf("n1", "n2"), sent.ids.toList())
        // ALLREAD is the same type that the inner-message tab sends for its seen messages.
        assertEquals("ALLREAD", sent.type)
        assertEquals(listOf("READ", "READ"), mentions.notifyList.map { (it as NotifyItemEntity).notifyInfo.statusCode })
    }
}
