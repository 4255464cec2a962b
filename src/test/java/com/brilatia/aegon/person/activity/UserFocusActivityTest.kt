/*
 * Opens a user's follow page with user id 42 and a title, against a `LoopbackApi` that answers
 * "app/get_followed" with one app, Quest. The test polls the main looper for up to 10 seconds
 * until some `TextView` in the view pager shows Quest. It then checks that the request query
 * carried the user id and that the pager holds two pages.
 */
package com.brilatia.aegon.person.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AppListResponseProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.ImageInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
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
class UserFocusActivityTest {
    // The apps a user follows.
    private val api = LoopbackApi(mapOf("app/get_followed" to { _ ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                appListResponse = AppListResponseProtos.AppListResponse().apply {
                    appInfo = arrayOf(AppDetailInfoProtos.AppDetailInfo().apply {
                        packageName = "com.example.quest"; title = "Quest"
                        icon = BannerImageProtos.BannerImage().apply { original = ImageInfoProtos.ImageInfo() }
                    })
                }
            }
        }
    }))
    /**
     * The query of the most recent call, or null if none was made; as a getter it is read fresh
     * each time.
     */
    private val query: String? get() = api.calls("app/get_followed").lastOrNull()?.query

    @After
    fun stopServer() = api.close()

    /**
     * Gathers every `TextView` text under a view, depth first, so a title anywhere in the pager's
     * pages can be found.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aUsersFollowPageShowsTheAppsTheUserFollows() {
        // The follow line of a user's page opens this page with the user's id and a title.
        val intent = Intent(RuntimeEnvironment.getApplication(), UserFocusActivity::class.java)
            .putExtra("user_id", "42").putExtra("title_id", "Following")
        val activity = Robolectric.buildActivity(UserFocusActivity::class.java, intent).setup().get()

        // The loop ends on the text or after 10 seconds without failing; the assertion that
        // follows reports a timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!texts(activity.viewPager).contains("Quest") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(texts(activity.viewPager).toString(), texts(activity.viewPager).contains("Quest"))
        // The query is the failure message; `!!` throws if the page never called the API.
        assertTrue(query, query!!.contains("user_id=42"))
        assertEquals(2, activity.viewPager.adapter!!.count)
    }
}
