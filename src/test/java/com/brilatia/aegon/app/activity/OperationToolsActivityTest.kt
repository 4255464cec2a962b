/*
 * Exercises the operation-tools screen under Robolectric. The first test confirms a file address
 * and answers the feedback panel with the abnormal button, then checks the stored verdict and the
 * newest history entry. The second test serves a redirect from a loopback server and checks that
 * RedirectCounter follows it.
 */
package com.brilatia.aegon.app.activity

import android.os.Looper
import android.view.View
import com.community.LoopbackApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OperationToolsActivityTest {

    @Test
    fun testedAddressWaitsForTheVerdictAndGoesIntoTheHistory() {
        val activity = Robolectric.buildActivity(OperationToolsActivity::class.java).setup().get()
        // A file address: the redirect count fails at once (-1) without any network.
        val url = "file:///nowhere/page.html?source=test"
        OperationToolsActivity.onInputConfirmed(activity, url)
        // The panel is shown by work posted to the main looper, so it must be idled before the
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.displayFeedbackRoot.visibility)

        activity.abnormalButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, activity.displayFeedbackRoot.visibility)
        assertEquals(OperationToolsActivity.UrlTestResult.DisplayAbnormal, activity.testResult[url])
        // The first history entry is taken to be the newest, and the query "?source=test" must
        // come back split into parsedParams.
        val newest = activity.loadHistory().first()
        assertEquals(url, newest.link)
        assertEquals("test", newest.parsedParams["source"])
    }

    @Test
    fun aRedirectToARelativeAddressIsFollowedAndCounted() {
        LoopbackApi(emptyMap(), mapOf(
            "start" to { _: LoopbackApi.Call -> LoopbackApi.Reply(302, headers = mapOf("Location" to "/end")) },
            "end" to { _: LoopbackApi.Call -> LoopbackApi.Reply(200, "page".toByteArray()) }
        )).use { api ->
            val activity = Robolectric.buildActivity(OperationToolsActivity::class.java).setup().get()
            activity.httpUrl = "${api.url}/start"
            // "start" answers 302 with the relative Location "/end", which is resolved against the
            // server and answers 200, so there is one hop.
            assertEquals(1, RedirectCounter(activity).count())
        }
    }
}
