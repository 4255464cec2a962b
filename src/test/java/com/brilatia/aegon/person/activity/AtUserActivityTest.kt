/*
 * Drives the "@" user search screen against a `LoopbackApi` that answers "cms/search_user" with
 * one user, Leonardo. The test types a query and fires the keyboard's search action. It then polls
 * the main looper until the result list has both adapter data and laid-out rows, and checks the
 * request query and the shown row. Tapping the row must finish the screen with a result carrying
 * the nickname. `@After` closes the API and restores the client-info language, which the screen
 * overwrites.
 */
package com.brilatia.aegon.person.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.proto.nano.CmsResponseProtos
import com.community.LoopbackApi
import com.community.application.CommunityApplicationLike
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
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
class AtUserActivityTest {
    // Answers a user search with one user.
    private val api = LoopbackApi(mapOf("cms/search_user" to { _ ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    paging = PagingProtos.Paging()
                    cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                        style = "search_user_list"
                        itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                            userInfo = UserInfoProtos.UserInfo().apply { id = "u-8"; nickName = "Leonardo" }
                        })
                    })
                }
            }
        }
    }))
    /**
     * A getter, so each read lists the queries received up to that moment.
     */
    private val askedQueries get() = api.calls("cms/search_user").map { it.query }
    // The screen puts the app's language into the request headers (ClientUtils.updateAppLanguage).
    private val savedLanguage = CommunityApplicationLike.getChannelConfig().getClientInfo().userInfo.language

    @After
    fun stopServer() {
        api.close()
        CommunityApplicationLike.getChannelConfig().getClientInfo().userInfo.language = savedLanguage
    }

    /**
     * Polls for up to 10 seconds and returns silently on timeout, so the assertions that follow
     * report any failure. Idling the main looper runs posted callbacks, and the sleep gives
     * background request threads time to reply.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aUserFoundByNameIsHandedBackToTheEditor() {
        // What the reply editor opens when "@" is typed.
        val intent = Intent(RuntimeEnvironment.getApplication(), AtUserActivity::class.java)
        val activity = Robolectric.buildActivity(AtUserActivity::class.java, intent).setup().get()
        activity.searchEdit.setText("leo")
        // Sends the same action the keyboard's search key would, which starts the search.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.search_user_list_rv)
        val adapter = list.adapter as MultipleItemCMSAdapter
        // Data reaches the adapter before the `RecyclerView` lays out rows, and
        // `findViewHolderForAdapterPosition` needs a laid-out row, so both conditions are awaited.
        waitUntil { adapter.data.isNotEmpty() && list.childCount > 0 }

        // Passing the query list as the message shows every query received if neither matches.
        assertTrue(askedQueries.toString(), askedQueries.any { it.contains("key=leo") && it.contains("type=at") })
        assertEquals(View.VISIBLE, list.visibility)
        // The first data row sits just after the headers; with one header, `headerLayoutCount` is
        // 1 and this reads position 1.
        val row = list.findViewHolderForAdapterPosition(adapter.headerLayoutCount)!!.itemView
        assertEquals("Leonardo", row.findViewById<TextView>(R.id.label_text_view).text.toString())
        row.performClick()
        assertEquals(564, shadowOf(activity).resultCode)
        assertEquals("Leonardo", shadowOf(activity).resultIntent.getStringExtra("login_user_nickname"))
        assertTrue(activity.isFinishing)
    }
}
