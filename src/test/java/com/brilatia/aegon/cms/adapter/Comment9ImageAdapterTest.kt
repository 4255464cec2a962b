/*
 * Opens the comment detail screen for a comment whose rich text holds a line of text and one
 * video, then follows the video from its cover to inline playback and to full screen. The loopback
 * API answers comment/detail with a comment_list page that wraps the same comment. The test waits
 * for the detail request and for the first media cell's click listener, then taps the cover. It
 * fires the connectivity callbacks so the player's page loads, and calls the WebView's chrome
 * client directly to enter and leave full screen. While full screen is open, a dialog must host
 * the full-screen view and the inline player must be hidden.
 */
package com.brilatia.aegon.cms.adapter

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.brilatia.aegon.cms.activity.CommentSecondActivity
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AIHeadlineInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.ImageInfoProtos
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class Comment9ImageAdapterTest {
    // A comment whose only media is one video, 3:10 long.
    private val comment = CommentInfoProtos.CommentInfo().apply {
        id = 7
        author = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
        aiHeadlineInfo = AIHeadlineInfoProtos.AIHeadlineInfo()
        richText = arrayOf(
            RichTextInfoProtos.RichTextInfo().apply { type = "text"; msg = "Watch this run" },
            RichTextInfoProtos.RichTextInfo().apply {
                type = "tube"
                tube = TubeInfoProtos.TubeInfo().apply {
                    id = "abc123"
                    // The length is a string of seconds: 190 is expected to show as 3:10, since 3
                    // × 60 + 10 = 190.
                    lengthSeconds = "190"
                    imageInfo = BannerImageProtos.BannerImage().apply {
                        thumbnail = ImageInfoProtos.ImageInfo().apply { url = "http://127.0.0.1:9/cover.png" }
                        original = ImageInfoProtos.ImageInfo().apply { url = "http://127.0.0.1:9/cover.png" }
                    }
                }
            },
        )
    }
    /**
     * Every detail request gets this single-page response, which holds one comment_list item
     * carrying the same comment.
     */
    private val api = LoopbackApi(mapOf(
        "comment/detail" to { _ ->
            ResultResponseProtos.ResponseWrapper().apply {
                payload = ResultResponseProtos.Payload().apply {
                    cmsResponse = CmsResponseProtos.CmsResponse().apply {
                        paging = PagingProtos.Paging()
                        cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                            style = "comment_list"
                            itemList = arrayOf(CmsResponseProtos.CmsItemList().apply { commentInfo = comment })
                        })
                    }
                }
            }
        },
    ))

    @After
    fun stopServer() = api.close()

    /**
     * Depth-first search for the first WebView under a view. It returns null when there is none,
     * and the test's !! then turns that into a failure.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aTapOnACommentsVideoPlaysItOverTheCoverAndItsFullScreenOpensAndCloses() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens the detail screen with the same CommentInfo that the API returns for
        // comment/detail.
        AppNavigator.openCommentDetail(host, CmsResponseProtos.CmsItemList().apply { commentInfo = comment },
            CommentType.NORMAL, null, null, true, null)
        val activity = Robolectric.buildActivity(CommentSecondActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val media = activity.headBinder!!.imageRecycler
        // The first wait covers the detail request and the bound first media cell. The second
        // waits for the cover's click listener, since performClick on a view with no listener does
        // nothing.
        api.waitUntil { api.calls("comment/detail").isNotEmpty() && media.findViewHolderForAdapterPosition(0) != null }
        api.waitUntil { media.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bg_image_view).hasOnClickListeners() }

        // The comment's lone video shows in its large style: the cover and the video's length.
        val cell = media.findViewHolderForAdapterPosition(0)!!
        // A lone video is expected to use view type 4, its large style.
        assertEquals(4, cell.itemViewType)
        assertEquals("3:10", cell.itemView.findViewById<TextView>(R.id.video_time_view).text.toString())
        val player = activity.youTubePlayerView!!
        // The inline player stays invisible until the cover is tapped.
        assertEquals(View.INVISIBLE, player.visibility)

        cell.itemView.findViewById<View>(R.id.bg_image_view).performClick()
        assertEquals(View.VISIBLE, player.visibility)
        // The system tells the player's network watch that the network is up: it loads its page.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // Calls onAvailable on every network callback registered with the shadowed
        // ConnectivityManager, as the system would when a network comes up. toList() copies the
        // set first, so a callback that unregisters itself does not disturb the loop.
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        shadowOf(Looper.getMainLooper()).idle()

        // The player's full-screen button: its page hands the full-screen view to the app.
        val chrome: WebChromeClient = shadowOf(webViewIn(player)!!).webChromeClient
        val fullView = FrameLayout(activity)
        // The callback is empty; the test leaves full screen through onHideCustomView instead.
        chrome.onShowCustomView(fullView, object : WebChromeClient.CustomViewCallback { override fun onCustomViewHidden() {} })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The handed-over view must sit in the dialog's window, which means its root view is that
        // window's decor view.
        assertSame(dialog.window!!.decorView, fullView.rootView)
        assertEquals(View.GONE, player.visibility)

        // Leaving full screen must dismiss the dialog and show the inline player again.
        chrome.onHideCustomView()
        assertFalse(dialog.isShowing)
        assertEquals(View.VISIBLE, player.visibility)
    }
}
