/*
 * Checks the "more" action of a "video_list" feed card. With one app in its data, onMoreClick
 * starts an activity; the test builds that CommonActivity from the recorded intent, polls until
 * the CMS fragment's list shows the second video, and then checks a single "game_video" request
 * carrying the app's package, the app's title on the page, the adapter's video ids in order and
 * both video titles on screen. A card with no data starts no activity at all. The loopback handler
 * returns the same two videos for any request.
 */
package com.brilatia.aegon.app.newcard.impl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.card5.BaseAppCard
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.pages.CMSFragment
import com.community.LoopbackApi
import com.tencent.trpcprotocol.projecta.common.app_detail.nano.AppDetailInfo
import com.tencent.trpcprotocol.projecta.common.card_data.nano.CardData
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoInfo
import com.tencent.trpcprotocol.projecta.common.youtube_video_info.nano.VideoList
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A phone's height: under the app on top, the default 470dp screen leaves the list less than one
// video row (a row is the 16:9 player and its title), so the second row would not be laid out.
@Config(qualifiers = "h800dp")
class VideoListHorizontalCardTest {
    // The app's videos: two of them, no next page.
    private val api = LoopbackApi(mapOf("game_video" to { _ ->
        QueryAppVideoInfoRsp().apply {
            infos = VideoList().apply {
                videos = arrayOf(
                    VideoInfo().apply { videoId = "v1"; videoName = "First run" },
                    VideoInfo().apply { videoId = "v2"; videoName = "Second run" },
                )
            }
        }
    }))
    /**
     * Recomputed on each read; single() fails unless exactly one "game_video" call was made.
     */
    private val seen get() = api.calls("game_video").map { "/${it.command}?${it.query}" }

    @After
    fun stopServer() = api.close()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The "more" of a feed's video list card opens the app's video page: the app on top, its videos listed. */
    @Test
    fun moreOfAVideoListCardOpensTheVideosOfItsApp() {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(CommonCardItem().apply {
            type = "video_list"
            title = "Videos"
            dataType = 1
            data = arrayOf(CardData().apply { appInfo = AppDetailInfo().apply { packageName = "com.example.racer"; title = "Racer" } })
        }))

        // Both arguments are null, so the page can be opened only from the card's own data.
        card.onMoreClick(null, null)
        val intent = shadowOf(feed).nextStartedActivity
        val page = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<CMSFragment>().single()
        val end = System.currentTimeMillis() + 10_000
        // The !! fails the test at once if the fragment has no RecyclerView after setup.
        val list = fragment.multiTypeRecyclerView.recyclerView!!
        // The loop waits for "Second run", the last row, draining the main looper every 10 ms for
        // at most 10 seconds.
        while (!texts(list).contains("Second run") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals("/game_video", seen.single().substringBefore('?'))
        // contains() leaves any other query parameters unchecked.
        assertTrue(seen.single(), seen.single().contains("packageName=com.example.racer"))
        // The whole decor view is searched because the app's title sits outside the video list.
        assertTrue(texts(page.window.decorView).toString(), texts(page.window.decorView).contains("Racer"))
        // Reading the adapter's data checks order and count apart from what is laid out; an item
        // without videoInfo would show as null here.
        assertEquals(listOf("v1", "v2"), fragment.adapter.data.map { it.videoInfo?.videoId })
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("First run", "Second run")))
    }

    /** The "more" of a video list card that came without apps opens nothing. */
    @Test
    fun moreOfAVideoListCardWithoutAppsOpensNothing() {
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No data is set, so the item's data array keeps its default.
        val card = BaseAppCard.CardFactory.create(feed, AppCardData.fromNewCommonCardItem(CommonCardItem().apply {
            type = "video_list"
            title = "Videos"
            dataType = 1
        }))

        card.onMoreClick(null, null)

        // nextStartedActivity is null when no activity start was recorded.
        assertNull(shadowOf(feed).nextStartedActivity)
    }
}
