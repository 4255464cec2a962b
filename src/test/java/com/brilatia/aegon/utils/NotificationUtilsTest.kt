/*
 * Checks the settings of the notification channel that NotificationUtils creates, read back from
 * Robolectric's notification manager.
 */
package com.brilatia.aegon.utils

import android.app.NotificationManager
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationUtilsTest {

    @Test
    fun createsAQuietLowImportanceChannelWithLightsAndBadge() {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id passed here is how the channel is looked up again, and the name given second is
        // expected to become the channel's visible name.
        NotificationUtils.createNotificationChannel("downloads", "Downloads", manager)
        val channel = manager.getNotificationChannel("downloads")
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.importance)
        assertTrue(channel.shouldShowLights())
        assertTrue(channel.canShowBadge())
        assertFalse(channel.shouldVibrate())
        assertEquals("Downloads", channel.name)
    }
}
