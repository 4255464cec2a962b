/*
 * Runs the timeout step of a hot-search popup directly, with no popup shown and no wait, and
 * checks its fallback. The push goes out as a system notification titled with the push title, and
 * its tap opens the push's search link.
 */
package com.brilatia.aegon.push.base

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.push.HotSearchPushAdapter
import com.brilatia.aegon.helper.prefs.PreferenceTask
import com.brilatia.aegon.push.PushData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupTimeoutCoroutineTest {

    @Test
    fun aHotSearchPopupThatTimesOutIsPostedAsASystemNotification() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val data = PushData(
            id = 9L, type = "AUTO_PUSH", title = "Hot now", body = "What people search", largeIcon = null,
            banner = null, jumpUrl = "appmarket://search?query=racing", ext = null
        )

        // the timeout step, started as the popup's timeout task starts it
        PreferenceTask(1, HotSearchPushAdapter(), data).invoke()
        // Drains the main looper, so a notification posted through it is there before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val posted = notifications.allNotifications.single()
        assertEquals("Hot now", shadowOf(posted).contentTitle)
        // The link's query parameter, racing, shows that the tap carries the push's jumpUrl.
        assertEquals("racing", shadowOf(posted.contentIntent).savedIntent.data!!.getQueryParameter("query"))
    }
}
