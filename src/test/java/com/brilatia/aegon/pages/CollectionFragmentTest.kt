/*
 * Checks that another user's detail page lists, on its collection tab, the apps the collected_app
 * command returns, and that the request names that user. A caller activity opens the user through
 * the navigator, and the detail activity is built from the recorded intent. The pager is switched
 * to the collection tab, and the test polls the looper until the adapter holds both apps. Each row
 * is then scrolled into view to read its label. The api is built per test instance and closed
 * after each test; `asked` turns its recorded calls into "/command?query" strings.
 */
package com.brilatia.aegon.pages

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.brilatia.aegon.app.activity.UserDetailActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.AppListResponseProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.ImageInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CollectionFragmentTest {
    // The user's collected apps: two released apps.
    private val api = LoopbackApi(mapOf("comment/collected_app" to { _ ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                appListResponse = AppListResponseProtos.AppListResponse().apply {
                    appInfo = listOf("com.example.one" to "One", "com.example.two" to "Two").map { (pkg, name) ->
                        AppDetailInfoProtos.AppDetailInfo().apply {
                            // hasVersion is set on both apps, matching the two released apps the
                            // list is expected to show.
                            packageName = pkg; title = name; hasVersion = true
                            icon = BannerImageProtos.BannerImage().apply { original = ImageInfoProtos.ImageInfo().apply { url = "" } }
                        }
                    }.toTypedArray()
                }
            }
        }
    }))
    /**
     * Rebuilt on every read from the api's recorded calls.
     */
    private val asked get() = api.calls("comment/collected_app").map { "/${it.command}?${it.query}" }

    @After
    fun stopServer() = api.close()

    /** Another user's page, opened as a tap on a user does, lists on its collection tab the apps that user collected. */
    @Test
    fun aUsersCollectionTabListsTheAppsTheUserCollected() {
        // The page the user is tapped on.
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppNavigator.openUserDetail(page, UserInfoProtos.UserInfo().apply { id = "u-7"; nickName = "Rita" })
        // The intent is taken from the caller activity's shadow because the navigator was started
        // from that activity.
        val activity = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        // Selecting page 1 of the pager brings up the collection tab, so the CollectionFragment
        // exists for the lookup below.
        activity.findViewById<ViewPager>(R.id.fragment_view_pager).currentItem = 1
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CollectionFragment>().single()

        val end = System.currentTimeMillis() + 10_000
        // Waits until at least both apps are in the adapter. The extra idle afterwards lets the
        // list lay out the new rows.
        while (fragment.adapter.data.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Each row, scrolled into the page, shows its app's name.
        val list = fragment.recyclerView.recyclerView!!
        val names = (0 until 2).map { index ->
            val position = fragment.adapter.headerLayoutCount + index
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            // The holder is null if the row was not bound, which puts null into the list and fails
            // the assertion.
            list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.label_text_view)?.text?.toString()
        }
        assertEquals(listOf("One", "Two"), names)
        // Exactly one recorded request must match, and its query has to carry the tapped user's
        // id.
        val query = synchronized(asked) { asked.single { it.contains("collected_app") } }
        assertTrue(query, query.contains("user_id=u-7"))
    }
}
