/*
 * Checks that WebViewMonitor reports one web_page_load event per page load, when progress first
 * reaches 100, with a non-negative load time. It also checks that the monitor keeps the view in
 * webViews.
 */
package monitor

import android.webkit.WebView
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewMonitorTest {

    /**
     * Params of each web_page_load event the listener sees.
     */
    private val loads = ArrayList<Map<String, Any>>()
    private val listener = VideoReportInner.EventListener { id, _, params ->
        if (id == "web_page_load") loads.add(params)
    }

    @After
    fun tearDown() {
        // Removed because the VideoReportInner instance is shared and the listener would keep
        // collecting during later tests.
        VideoReportInner.getInstance().removeEventListener(listener)
    }

    @Test
    fun pageLoadIsReportedOnceWhenProgressReachesFull() {
        VideoReportInner.getInstance().addEventListener(listener)
        val view = WebView(RuntimeEnvironment.getApplication())
        WebViewMonitor.onPageStarted(view)
        WebViewMonitor.onProgressChanged(60, view)
        assertEquals(0, loads.size)

        WebViewMonitor.onProgressChanged(100, view)
        // A second 100 for the same load must not report again.
        WebViewMonitor.onProgressChanged(100, view)
        assertEquals(1, loads.size)
        assertTrue((loads[0]["load_time"] as Long) >= 0L)
        assertTrue(WebViewMonitor.webViews.contains(view))
    }
}
