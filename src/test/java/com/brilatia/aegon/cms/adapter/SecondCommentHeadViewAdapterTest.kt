/*
 * Checks that the head of the second-level comment screen shows a story's video row with empty
 * time text when the video carries no length. One fake story comment is used twice: as the item
 * handed to AppNavigator.openCommentDetail, and as the only item in the loopback server's
 * "comment/detail" reply. The test starts from a bare host activity and rebuilds
 * CommentSecondActivity from the intent the navigator recorded. It then waits for both the detail
 * call and the bound header row at adapter position 1 before reading that row.
 */
package com.brilatia.aegon.cms.adapter

import android.app.Activity
import android.widget.TextView
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.PagingProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.RichTextInfoProtos
import com.brilatia.proto.nano.TubeInfoProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import com.zendedex.community.R
import commentmodel.CommentType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecondCommentHeadViewAdapterTest {
    // A story whose video comes without its length.
    private val story = CommentInfoProtos.CommentInfo().apply {
        id = 7
        type = "STORY"
        author = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
        aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
        // The rich text has a text part and a "tube" part whose TubeInfo sets only an id, so every
        // other field of the video, its length among them, keeps its default.
        richText = arrayOf(
            RichTextInfoProtos.RichTextInfo().apply { type = "text"; msg = "Watch this run" },
            RichTextInfoProtos.RichTextInfo().apply { type = "tube"; tube = TubeInfoProtos.TubeInfo().apply { id = "abc123" } },
        )
    }
    /**
     * The server answers "comment/detail" with one comment_list whose single item is the same
     * story, so the header shows the fetched copy of the item that was opened.
     */
    private val api = LoopbackApi(mapOf(
        "comment/detail" to { _ ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                            style = "comment_list"
                            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply { commentInfo = story })
                        })
                    }
                }
            }
        },
    ))

    @After
    fun stopServer() = api.close()

    @Test
    fun aStorysVideoWithoutItsLengthShowsWithNoTime() {
        // The bare Activity only supplies a context for AppNavigator; Robolectric records the
        // intent it starts instead of launching anything.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openCommentDetail(host, CmsResponseProtos.CmsItemList().apply { commentInfo = story },
            CommentType.NORMAL, null, null, true, null)
        // nextStartedActivity returns the intent that openCommentDetail sent, so the activity
        // under test gets the same extras it would get in the app.
        val activity = Robolectric.buildActivity(CommentSecondActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val header = activity.headBinder!!.headerRecycler
        // The fetch runs off the main thread, so the test polls until the request is recorded and
        // the header has bound a row at position 1; reading the row any earlier could give null.
        api.waitUntil { api.calls("comment/detail").isNotEmpty() && header.findViewHolderForAdapterPosition(1) != null }

        val row = header.findViewHolderForAdapterPosition(1)!!
        // The row's view type is checked first, so that the time text below is read from the video
        // row and not from some other header row.
        assertEquals(2, row.itemViewType)
        // A video with no length must end as empty text, not as a zero time.
        assertEquals("", row.itemView.findViewById<TextView>(R.id.video_time_view).text.toString())
    }
}
