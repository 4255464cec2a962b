/*
 * Checks that WindVaneChromeClient treats a console message ending in the wv_hybrid: marker as a
 * bridge command and hands the text before the marker to the view's HybridSignalCommunication.
 */
package com.belrenor.webclient2

import android.webkit.ConsoleMessage
import com.belrenor.expressad.atsignalcommon.windvane.WindVaneWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WindVaneChromeClientTest {

    private fun logged(message: String): HybridSignalCommunication {
        val webView = WindVaneWebView(RuntimeEnvironment.getApplication())
        val bridge = HybridSignalCommunication()
        webView.signalCommunication = bridge
        val handled = WindVaneChromeClient(webView)
            .onConsoleMessage(ConsoleMessage(message, "", 1, ConsoleMessage.MessageLevel.LOG))
        assertTrue(handled)
        return bridge
    }

    @Test
    fun aLoggedBridgeCommandReachesTheBridgeWithoutItsMarker() {
        // Only the marker is removed: the space before it stays in the command, as the first case
        // shows.
        assertEquals("mv://close?id=1 ", logged("mv://close?id=1 wv_hybrid:").lastCommand)
        assertEquals("mv://close?id=1", logged("mv://close?id=1wv_hybrid:").lastCommand)
    }
}
