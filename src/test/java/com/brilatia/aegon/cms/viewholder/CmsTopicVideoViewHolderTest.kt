/*
 * Checks the topic-video flow of CMS pages. A CMS item pointing at "game_video" lists an app's
 * videos; tapping a video's topic opens a page that asks "topic_video" for that topic; and tapping
 * a row's cover shows its YouTube player view. Each page is a CommonActivity hosting one
 * CMSFragment, built from the intent the previous page started. Because the fetches run off the
 * main thread, the tests poll the visible texts of the list until the expected words appear. The
 * second test refreshes a topic page and checks that the re-bound row still holds exactly one
 * player view whose cover shows it.
 */
package com.brilatia.aegon.cms.viewholder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoTopicInfo
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryTopicVideoInfoRsp
import com.zendedex.community.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A phone's height, so that the list lays out more than one 16:9 video row.
@Config(qualifiers = "h800dp")
class CmsTopicVideoViewHolderTest {
    /**
     * Every video gets the duration "3:10" and the same topic, id 5 "Speedruns", so the topic text
     * under any row leads to the same topic page.
     */
    private fun video(id: String, name: String) = VideoInfo().apply {
        videoId = id
        videoName = name
        duration = "3:10"
        topics = arrayOf(VideoTopicInfo().apply { topicId = 5; topicName = "Speedruns" })
    }

    // An app's videos (one, under the topic "Speedruns"), and the topic's videos (two).
    private val api = LoopbackApi(mapOf(
        "game_video" to { _ -> QueryAppVideoInfoRsp().apply { infos = VideoList().apply { videos = arrayOf(video("v1", "First run")) } } },
        "topic_video" to { _ ->
            QueryTopicVideoInfoRsp().apply {
                // Two videos make the topic page a list with more than one row, and "Glitchless"
                // is the second one, so waiting for it means both rows have rendered.
                videos = VideoList().apply { videos = arrayOf(video("v2", "Any percent"), video("v3", "Glitchless")) }
            }
        },
    ))

    @After
    fun stopServer() = api.close()

    /**
     * Walks the view tree depth first and keeps the text of visible TextViews only. Only each
     * TextView's own visibility is checked, not its parents'.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * single() fails the test if the page hosts no CMSFragment or more than one.
     */
    private fun fragmentOf(activity: CommonActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()

    @Test
    fun aVideosTopicOpensTheTopicsVideosAndATapOnACoverShowsThePlayer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCmsItem(host, CmsResponseProtos.CmsItemList().apply {
            openConfig = OpenConfigProtos.OpenConfig().apply {
                type = "CMS"
                title = "Racer videos"
                // The CMS page's url points at the loopback server's game_video command, and
                // packageName names the app whose videos it lists.
                url = "${api.url}/v3/game_video?packageName=com.example.racer"
            }
        })
        val appPage = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val appList = fragmentOf(appPage).multiTypeRecyclerView.recyclerView!!
        // The topic label shows the topic name after "# ", so its appearance means the app's video
        // row has been bound.
        api.waitUntil { texts(appList).contains("# Speedruns") }
        // Adapter header views come first, so headerLayoutCount is the adapter position of the
        // first video row.
        val appRow = appList.findViewHolderForAdapterPosition(fragmentOf(appPage).adapter.headerLayoutCount)!!.itemView

        // The topic under a video opens the topic's page, which asks for the topic's videos.
        appRow.findViewById<TextView>(R.id.comment_topics_tv).performClick()
        val topicPage = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(appPage).nextStartedActivity).setup().get()
        val fragment = fragmentOf(topicPage)
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        api.waitUntil { texts(list).contains("Glitchless") }

        // The topic page's request must carry the tapped video's topic id 5 in its query, and only
        // one such request must have been made.
        assertTrue(api.calls("topic_video").single().query.contains("topic_id=5"))
        // The adapter holds the topic reply's videos in reply order.
        assertEquals(listOf("v2", "v3"), fragment.adapter.data.map { it.videoInfo?.videoId })
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Any percent", "Glitchless", "3:10")))

        // A tap on a video's cover shows the player over it.
        val row = list.findViewHolderForAdapterPosition(fragment.adapter.headerLayoutCount)!!.itemView
        // The holder is reached through the tag set on the player's youtube_view_fl container.
        val holder = row.findViewById<View>(R.id.youtube_view_fl).tag as CmsTopicVideoViewHolder
        // The player stays hidden until its cover is tapped.
        assertEquals(View.GONE, holder.youTubePlayerView!!.visibility)
        row.findViewById<View>(R.id.bg_image_view_1).performClick()
        assertEquals(View.VISIBLE, holder.youTubePlayerView!!.visibility)
        // The player belongs to the first video row, v2.
        assertEquals("v2", holder.videoInfo.videoId)
    }

    @Test
    fun aVideoRowBoundAgainKeepsOnePlayerAndItsCoverShowsIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCmsItem(host, CmsResponseProtos.CmsItemList().apply {
            openConfig = OpenConfigProtos.OpenConfig().apply {
                type = "CMS"
                title = "Speedruns"
                url = "${api.url}/v3/topic_video?topic_id=5"
            }
        })
        val page = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = fragmentOf(page)
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        api.waitUntil { texts(list).contains("Glitchless") }

        // A pull on the list loads the videos again and binds its rows anew.
        fragment.refreshData()
        api.waitUntil { api.calls("topic_video").size == 2 && texts(list).contains("Glitchless") }
        // Idling runs the main-thread work posted by the new bind, so the row read below is in its
        // re-bound state.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val row = list.findViewHolderForAdapterPosition(fragment.adapter.headerLayoutCount)!!.itemView
        val container = row.findViewById<ViewGroup>(R.id.youtube_view_fl)
        // A single child means binding the row again did not add a second player to the container.
        assertEquals(1, container.childCount)
        row.findViewById<View>(R.id.bg_image_view_1).performClick()
        assertEquals(View.VISIBLE, container.getChildAt(0).visibility)
        // After the refresh the container's tag still points at a holder bound to the first video.
        assertEquals("v2", (container.tag as CmsTopicVideoViewHolder).videoInfo.videoId)
    }
}
