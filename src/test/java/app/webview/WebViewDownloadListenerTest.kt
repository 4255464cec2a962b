/*
 * Checks that WebViewDownloadListener passes an APK download whose length is unknown (-1) to an
 * outside ACTION_VIEW intent for the same URL, even with the in-app download setting turned on.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import app.shell.ShellSettings
import com.brilatia.aegon.app.client.CommentItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewDownloadListenerTest {

    @Test
    fun anApkWhoseServerGivesNoLengthOpensInTheBrowser() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the remote setting that lets web pages download apps in the app
        ShellSettings.putData(activity, "webViewDownload", "1")
        val listener = WebViewDownloadListener(activity, "https://example.org/page", CommentItemClickListener(activity))

        listener.onDownloadStart(
            "https://example.org/files/game.apk", "UA", "attachment",
            "application/vnd.android.package-archive", -1L
        )

        // nextStartedActivity is null when nothing was started, so the safe calls let the
        // assertions fail on that case instead of throwing.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals("https://example.org/files/game.apk", started?.dataString)
    }
}
