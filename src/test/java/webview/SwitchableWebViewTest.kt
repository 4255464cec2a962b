/*
 * Checks SwitchableWebView built with no attributes. It uses the system web view (core type 0, a
 * TouchTrackingWebView) and loads URLs there. A download started in that system view reaches the
 * listener given to setDownLoadListener with its URL, user agent, disposition, MIME type and
 * length, in that order.
 */
package webview

import android.app.Activity
import com.tencent.smtt.sdk.DownloadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwitchableWebViewTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own started activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun withoutACoreAttributeThePageLoadsInTheSystemWebView() {
        val view = SwitchableWebView(activity, null)

        view.loadUrl("https://example.org/page")

        assertEquals(0, view.coreType)
        assertTrue(view.getWebView() is TouchTrackingWebView)
        // The Robolectric shadow of the inner view records the last URL it was asked to load.
        assertEquals("https://example.org/page", shadowOf(view.webView).lastLoadedUrl)
    }

    @Test
    fun aSystemCoreDownloadReachesTheX5ListenerWithItsArgumentsInOrder() {
        val view = SwitchableWebView(activity, null)
        val seen = mutableListOf<Any>()
        view.setDownLoadListener(DownloadListener { url, userAgent, disposition, mimeType, length ->
            seen.addAll(listOf<Any>(url, userAgent, disposition, mimeType, length))
        })

        // Fires the listener that the wrapper installed on the inner system view, as the system
        // would when a download starts.
        shadowOf(view.webView).downloadListener
            .onDownloadStart("https://example.org/a.apk", "UA", "attachment", "application/vnd.android.package-archive", 42L)

        // Compares the whole list, so any two arguments passed in swapped positions fail here.
        assertEquals(listOf("https://example.org/a.apk", "UA", "attachment", "application/vnd.android.package-archive", 42L), seen)
    }
}
