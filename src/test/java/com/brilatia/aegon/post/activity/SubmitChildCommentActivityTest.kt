/*
 * Tests the reply editor end to end against a loopback API whose "comment/submit" answer is a
 * posted comment. Each test opens the editor for comment 7 through the app navigator from a bare
 * host activity and builds the page from the started intent. It then feeds in content, taps submit
 * and waits until the request is recorded and the page is finishing. The first test checks that
 * the body is a POST carrying the text and the full parent chain. The second checks that a picked
 * picture is uploaded with its name and bytes.
 */
package com.brilatia.aegon.post.activity

import android.app.Activity
import android.os.Looper
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.brilatia.proto.nano.UserInfoProtos
import com.community.LoopbackApi
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SubmitChildCommentActivityTest {
    // Takes the reply and answers it as posted.
    private val api = LoopbackApi(mapOf("comment/submit" to { _ ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                        itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                            // The answer holds only the new comment's id, 12; neither test reads
                            // it.
                            commentInfo = CommentInfoProtos.CommentInfo().apply { id = 12 }
                        })
                    })
                }
            }
        }
    }))
    // The method and body of the request that the server received.
    private val received: String?
        get() = api.calls("comment/submit").firstOrNull()?.let { "${it.method} ${it.body.toString(Charsets.UTF_8)}" }

    @After
    fun stopServer() {
        api.close()
    }

    /**
     * Polls the condition and drains the main looper between checks, so work posted back from the
     * request can run. After ten seconds it returns without failing, and the asserts that follow
     * report the timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aWrittenReplyReachesTheServerUnderItsComment() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The reply button of comment 7, itself a reply to comment 3.
        AppNavigator.openSubmitChildComment(host, CmsResponseProtos.CmsItemList().apply {
            commentInfo = CommentInfoProtos.CommentInfo().apply {
                id = 7
                parent = longArrayOf(3)
                author = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
            }
        }, 2)
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SubmitChildCommentActivity::class.java, started).setup().get()

        // The editor page reports its content through its callback url.
        val editor = activity.richEditor
        // Calling the client that the activity installed on its web view stands in for the page
        // navigating; the text goes URL-encoded after the scheme.
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("Nice reply", "UTF-8"))
        activity.commitReplyView.performClick()
        waitUntil { received != null && activity.isFinishing }

        val body = received!!
        assertTrue(body, body.startsWith("POST "))
        assertTrue(body, body.contains("\"msg\":\"Nice reply\""))
        // The chain is the replied comment's parents followed by its own id: parent 3 and id 7
        // give ["3","7"], sent as strings.
        assertTrue(body, body.contains("\"parent\":[\"3\",\"7\"]"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPictureAttachedToAReplyIsUploadedWithIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppNavigator.openSubmitChildComment(host, CmsResponseProtos.CmsItemList().apply {
            commentInfo = CommentInfoProtos.CommentInfo().apply {
                id = 7
                author = UserInfoProtos.UserInfo().apply { nickName = "Mia" }
            }
        }, 2)
        val activity = Robolectric.buildActivity(SubmitChildCommentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A real file in the cache directory gives the upload bytes to read; its text is then
        // looked for in the body.
        val picture = File(activity.cacheDir, "reply.jpg").apply { writeText("PICTURE-BYTES") }

        // The picture picker (the library's screen) hands the picked picture back to the editor.
        activity.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = picture.path; realPath = picture.path })))
        activity.commitReplyView.performClick()
        waitUntil { received != null && activity.isFinishing }

        val body = received!!
        // The file goes up under its own name, as the filename of a form part.
        assertTrue(body, body.contains("filename=\"reply.jpg\""))
        assertTrue(body, body.contains("PICTURE-BYTES"))
    }
}
