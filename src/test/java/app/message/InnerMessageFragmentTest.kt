/*
 * Drives the inner-message tab end to end under Robolectric. A loopback API serves two unread
 * service messages, and a deep link fired from a bare activity starts MessageActivity. The test
 * then waits until the InnerMessageFragment holds both items marked READ. After that it checks the
 * rows' visible text against the app's title strings and that exactly one notify_modify request
 * for the INNER_MESSAGE group carried both ids with type ALLREAD. JUnit builds a fresh test
 * instance per test, so each test gets its own api, which is closed afterwards.
 */
package app.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import com.zendedex.community.R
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
class InnerMessageFragmentTest {
    // Two unread messages from the service to the user: a comment of theirs was removed, and they
    // are blocked for three days.
    private val api = LoopbackApi(mapOf(
        "user/notify_list" to { _: ByteArray ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    notifyListResponse = NotifyListResponseProtos.NotifyListResponse().apply {
                        paging = PagingProtos.Paging()
                        // Each pair becomes one NotifyInfo whose kind goes into the arguments map
                        // under "type"; the test expects these two kinds to show as the
                        // comment-removed and temporarily-blocked titles.
                        notifyInfo = listOf("m1" to "COMMENT_REMOVED", "m2" to "TEMPORARILY_BLOCKED").map { (msgId, kind) ->
                            NotifyInfoProtos.NotifyInfo().apply {
                                id = msgId; groupType = "INNER_MESSAGE"; type = "INNER_MESSAGE"; statusCode = "UNREAD"
                                fromUserInfo = UserInfoProtos.UserInfo().apply { nickName = "Team" }
                                // lastDays carries the three days of the block named in the
                                // comment above as a string, as the arguments map holds only
                                // strings.
                                arguments = mapOf("type" to kind, "lastDays" to "3"); fromTime = "today"
                            }
                        }.toTypedArray()
                    }
                }
            }
        },
        "user/notify_modify" to { _: ByteArray -> ResultResponseProtos.ResponseWrapper().apply { payload = ResultResponseProtos.Payload() } },
    ))

    @After
    fun stopApi() = api.close()

    /**
     * Collects every TextView's text under the view, depth first in child order; other leaves add
     * nothing, and a group with no children, such as a list not yet bound, yields an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMessagesTabShowsTheMessagesAndMarksThemAllRead() {
        // A plain activity stands in as the launcher so that the activity the deep link starts can
        // be read back from its shadow.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=INNER_MESSAGE"), false)
        // The intent the handler started is replayed into a real MessageActivity, so the test goes
        // through the activity's handling of from=INNER_MESSAGE.
        val activity = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // single() fails the test unless the activity attached exactly one InnerMessageFragment.
        val messages = activity.supportFragmentManager.fragments.filterIsInstance<InnerMessageFragment>().single()
        // Loading and marking read happen after setup returns, so the test waits until both items
        // exist and both report READ before asserting anything.
        api.waitUntil { messages.items.size == 2 && messages.items.all { (it as NotifyItemEntity).notifyInfo.statusCode == "READ" } }

        val shown = texts(messages.recyclerView)
        val app = RuntimeEnvironment.getApplication()
        // The collected texts are the failure message, so a miss prints what the rows actually
        // held.
        assertTrue(shown.toString(), shown.containsAll(listOf(app.getString(R.string.comment_removed_title), app.getString(R.string.temporarily_blocked_title))))
        // Seen messages count as read without a tap.
        val sent = api.requests("user/notify_modify") { UserRequestProtos.NotifyModifyRequest() }.single { it.notifyGroupType == "INNER_MESSAGE" }
        // The ids must arrive in list order, m1 then m2.
        assertEquals(listOf("m1", "m2"), sent.ids.toList())
        assertEquals("ALLREAD", sent.type)
        assertEquals(listOf("READ", "READ"), messages.items.map { (it as NotifyItemEntity).notifyInfo.statusCode })
    }
}
