/*
 * Drives the app's game comment editor through three outcomes: a comment posted, a comment the
 * server rejects, and a comment kept as a draft when left with back. Each test opens the editor
 * through the navigator with a game and a score of 4. It fills the title field and feeds in the
 * body as the editor's web page would report it. Submitting returns RESULT_OK to the caller and
 * starts UploadFileService. The request is awaited only after the test has started that service
 * itself. Drafts are deleted in @After, while stored comments are cleared only inside the failure
 * test.
 */
package com.brilatia.aegon.post.activity

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.model.card.CommentParamFactory
import com.brilatia.aegon.cms.activity.CommentDraftActivity
import com.brilatia.aegon.db.dao.CommentDraftDao
import com.brilatia.aegon.db.dao.CommentInfoDao
import com.brilatia.aegon.post.model.CommentParamV2Extra
import com.brilatia.aegon.services.UploadFileService
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.ResultResponseProtos
import com.community.LoopbackApi
import com.community.boundsInWindow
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
import org.robolectric.shadows.ShadowDialog
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class SubmitCommentV2ActivityTest {
    // Takes the comment and answers it as posted.
    private val api = LoopbackApi(mapOf("comment/submit" to { _ ->
        ResultResponseProtos.ResponseWrapper().apply {
            payload = ResultResponseProtos.Payload().apply {
                cmsResponse = CmsResponseProtos.CmsResponse().apply {
                    cmsList = arrayOf(CmsResponseProtos.CmsList().apply {
                        itemList = arrayOf(CmsResponseProtos.CmsItemList().apply {
                            commentInfo = CommentInfoProtos.CommentInfo().apply { id = 9 }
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
        // The app's database outlives a test in this process: the drafts made here go with it.
        CommentDraftDao().deleteAll()
    }

    @Test
    fun aWrittenCommentReachesTheServer() {
        val context = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.chess"; title = "Chess" }
        // The 4 given to the factory is the score that comes back under "normal_comment_score" in
        // the result.
        AppNavigator.openSubmitComment(host, CommentParamFactory.buildCommentParam(app, CommentParamV2Extra(), 4))
        val started = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(SubmitCommentV2Activity::class.java, started).setup().get()

        activity.titleEdit.setText("Great game")
        // The editor page reports its content through its callback url.
        val editor = activity.richEditor
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("Fun to play", "UTF-8"))
        // The bar's submit item, shown in the window, and a tap on it.
        val submit = activity.findViewById<View>(R.id.action_submit)
        // The window rect spans the decor view from the origin. The check therefore fails for a
        // submit item that is hidden, has no size or lies partly off screen, none of which stops
        // performClick.
        val window = activity.window.decorView.let { Rect(0, 0, it.width, it.height) }
        assertTrue(submit.boundsInWindow().toString(), submit.isShown && !submit.boundsInWindow().isEmpty && window.contains(submit.boundsInWindow()))
        submit.performClick()

        // The activity sets its result and starts the upload service within the tap itself; no
        // looper work runs in between.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("normal_comment_score", 0))
        val service = shadowOf(context).nextStartedService
        assertEquals(UploadFileService::class.java.name, service.component!!.className)
        // Robolectric only records started services, so the test creates the service from the
        // recorded intent and delivers the start command itself.
        Robolectric.buildService(UploadFileService::class.java, service).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds for the upload's request, running main-looper work between
        // checks; on timeout the !! below fails.
        while (received == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val body = received!!
        assertTrue(body, body.startsWith("POST "))
        assertTrue(body, body.contains("\"msg\":\"Fun to play\""))
        assertTrue(body, body.contains("\"title\":\"Great game\""))
        // The game's package name from the app detail reaches the body.
        assertTrue(body, body.contains("com.example.chess"))
    }

    @Test
    fun aCommentThatTheServerFailsToTakeStaysStoredAndItsFailureIsShown() {
        // This server fails the comment.
        val failing = LoopbackApi(emptyMap(), mapOf("comment/submit" to { _ -> LoopbackApi.Reply(500) }))
        try {
            // The app's database outlives a test in this process: only this comment is stored.
            CommentInfoDao.queryCommentInfos()?.forEach { CommentInfoDao.deleteCommentInfo(it) }
            val context = RuntimeEnvironment.getApplication()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            val app = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.chess"; title = "Chess" }
            AppNavigator.openSubmitComment(host, CommentParamFactory.buildCommentParam(app, CommentParamV2Extra(), 4))
            val activity = Robolectric.buildActivity(SubmitCommentV2Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            activity.titleEdit.setText("Great game")
            val editor = activity.richEditor
            shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("Fun to play", "UTF-8"))
            activity.findViewById<View>(R.id.action_submit).performClick()
            // The upload service is started by hand, as in the first test.
            Robolectric.buildService(UploadFileService::class.java, shadowOf(context).nextStartedService).create().startCommand(0, 1)
            val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
            val end = System.currentTimeMillis() + 10_000
            // Stops at whichever comes first: a posted notification, an emptied comment store or
            // ten seconds. Only the notice, with the comment still stored, passes the asserts.
            while (notifications.allNotifications.isEmpty() && !CommentInfoDao.queryCommentInfos().isNullOrEmpty() &&
                System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            // The comment stays stored for the retry that the failure notice offers.
            assertEquals(1, CommentInfoDao.queryCommentInfos().size)
            // single() also fails if the failure posted more than one notification.
            assertEquals(context.getString(R.string.upload_comment_upload_failed),
                notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        } finally {
            // Runs even when an assert fails, so the stored comment cannot leak into later tests.
            CommentInfoDao.queryCommentInfos()?.forEach { CommentInfoDao.deleteCommentInfo(it) }
            failing.close()
        }
    }

    @Test
    fun aCommentLeftWithBackIsKeptAsADraftOnTheDraftsPage() {
        val context = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val app = AppDetailInfoProtos.AppDetailInfo().apply { packageName = "com.example.chess"; title = "Chess" }
        AppNavigator.openSubmitComment(host, CommentParamFactory.buildCommentParam(app, CommentParamV2Extra(), 4))
        val activity = Robolectric.buildActivity(SubmitCommentV2Activity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        activity.titleEdit.setText("Half a review")
        val editor = activity.richEditor
        shadowOf(editor).webViewClient.shouldOverrideUrlLoading(editor, "re-callback://" + URLEncoder.encode("Not done yet", "UTF-8"))

        // Back asks whether to keep what is written; the user keeps it.
        activity.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work queued by the dialog button, so the page is finishing when it is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // This wait sleeps without draining the main looper, so it passes only if the draft is
        // saved with no more main-thread work.
        val end = System.currentTimeMillis() + 10_000
        while (CommentDraftDao().queryAllSize() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
        }

        // The drafts page is started directly with an explicit intent; the loop below waits for
        // its list to fill.
        val drafts = Robolectric.buildActivity(CommentDraftActivity::class.java, Intent(context, CommentDraftActivity::class.java)).setup().get()
        val until = System.currentTimeMillis() + 10_000
        while (drafts.adapter.data.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The draft keeps the title as source and the body text as sourceId. listOf also demands
        // that this is the only draft, which the cleanup in @After makes possible.
        assertEquals(listOf("Half a review"), drafts.adapter.data.map { it.source })
        assertEquals("Not done yet", drafts.adapter.data[0].sourceId)
    }
}
