/*
 * Checks that ClickReportListener, on a click, loads a javascript: URL into the video view's
 * WebView that fires a WindVane onClicked event. The event's argument is a Base64 JSON payload
 * carrying the instance id, code 0 and the clicked view's x and y.
 */
package com.belrenor.endcard

import android.util.Base64
import android.view.View
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.belrenor.expressad.video.bt.module.AnythinkBTVideoView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickReportListenerTest {

    @Test
    fun aClickIsSentToTheAdPageWithTheInstanceAndTheViewPosition() {
        val context = RuntimeEnvironment.getApplication()
        val videoView = AnythinkBTVideoView(context)
        videoView.webView = WebView(context)
        videoView.instanceId = "inst-7"
        val clicked = View(context)
        clicked.x = 12f
        clicked.y = 34f

        ClickReportListener(videoView).onClick(clicked)

        val url = shadowOf(videoView.webView).lastLoadedUrl
        val prefix = "javascript:window.WindVane.fireEvent('onClicked','"
        assertTrue(url, url.startsWith(prefix))
        // The payload sits between the prefix and the closing "');", so both are stripped before
        // Base64 decoding and JSON parsing. With x set to 12f, the data field holds the string
        // "12.0".
        val payload = JSONObject(String(Base64.decode(url.removePrefix(prefix).removeSuffix("');"), Base64.DEFAULT)))
        assertEquals("inst-7", payload.getString("id"))
        assertEquals(0, payload.getInt("code"))
        assertEquals("12.0", payload.getJSONObject("data").getString("x"))
        assertEquals("34.0", payload.getJSONObject("data").getString("y"))
    }
}
