/*
 * Checks the my_tag deep link end to end. A loopback API answers user/get_user_tag with one tag
 * holding two apps, and MessageActivity opens on MyTagsFragment. The test then inspects both the
 * adapter's flattened rows and the laid-out views. The response cache is cleared before each test
 * and the API closed after it, so neither a stored answer nor the canned handler carries over
 * between tests.
 */
package app.message

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.db.dao.CacheInfoDao
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.person.activity.MessageActivity
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.brilatia.proto.nano.TagListResponseProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyTagsFragmentTest {
    // The tags the user added: one tag with the two apps it was added to.
    private val api = LoopbackApi(mapOf("user/get_user_tag" to { _: ByteArray ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                tagListResponse = TagListResponseProtos.TagListResponse().apply {
                    paging = PagingProtos.Paging()
                    // One TagDetailWithApps is expected to become three adapter rows, a head row
                    // for the tag and one for each of its two apps, which is why the wait below
                    // asks for size 3.
                    tagList = arrayOf(TagListResponseProtos.TagDetailWithApps().apply {
                        tagInfo = TagDetailInfoProtos.TagDetailInfo().apply { id = "t1"; name = "Puzzle" }
                        appList = arrayOf(
                            AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.quest"; title = "Quest" },
                            AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.maze"; title = "Maze" },
                        )
                    })
                }
            }
        }
    }))

    // An answer that an earlier test's page kept in the app's response cache would be served instead.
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
    fun theMyTagsLinkListsTheUsersTagsWithTheirApps() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        DeepLinkHandler.jumpToPage(caller, DeepLinkHandler.LinkRequest("agame://start-message-activity?from=my_tag"), false)
        val activity = Robolectric.buildActivity(MessageActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val tags = activity.supportFragmentManager.fragments.filterIsInstance<MyTagsFragment>().single()
        // The fragment's recyclerView holds the real RecyclerView in a nullable property; the !!
        // fails the test at once if it was not created.
        val list = tags.recyclerView.recyclerView!!
        // Both conditions are needed: the data can already hold three rows before the list has
        // bound the tag's name into a view.
        api.waitUntil { tags.adapter.data.size == 3 && texts(list).contains("Puzzle") }

        // The tag's head row, then one icon row for each app.
        assertEquals(listOf(true, false, false), tags.adapter.data.map { it.isHeader })
        // drop(1) skips the head row; the app rows keep the package order the server sent.
        assertEquals(listOf("com.example.quest", "com.example.maze"), tags.adapter.data.drop(1).map { it.t.packageName })
        // Under Robolectric the list gets no size until it is measured and laid out explicitly;
        // 1080 by 1920 gives room for all three rows, so their views exist for the lookups below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // One id comes from the head row layout and one from the app row layout, so both view
        // types must have been inflated.
        assertNotNull(list.findViewById(R.id.root_my_tag_name_rl))
        assertNotNull(list.findViewById(R.id.my_tag_app_iv))
        assertTrue(texts(list).toString(), texts(list).contains("Puzzle"))
    }
}
