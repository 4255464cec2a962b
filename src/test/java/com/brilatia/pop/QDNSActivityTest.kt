/*
 * Starts QDNSActivity with no extras and expects it to finish at once, since it has no
 * notification to show.
 */
package com.brilatia.pop

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QDNSActivityTest {

    @Test
    fun withoutANotificationToShowThePopUpScreenCloses() {
        val activity = Robolectric.buildActivity(QDNSActivity::class.java).create().get()

        assertTrue(activity.isFinishing)
    }
}
