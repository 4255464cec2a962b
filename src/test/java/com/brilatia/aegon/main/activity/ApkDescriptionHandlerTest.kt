/*
 * Checks that ApkDescriptionHandler hands a description to its waiting listeners through the main
 * looper rather than at once, and delivers it only once.
 */
package com.brilatia.aegon.main.activity

import com.brilatia.aegon.signstuff.apk.ApkDescription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ApkDescriptionHandlerTest {

    @Test
    fun theStartUpDescriptionReachesEachWaitingListenerOnceOnTheMainThread() {
        val received = ArrayList<ApkDescription?>()
        val listener: (ApkDescription?) -> Unit = { received.add(it) }
        ApkDescriptionHandler.addListener(listener)
        val description = ApkDescription().apply { packageName = "com.example.game" }

        ApkDescriptionHandler.onDescriptionReady(description)
        // Nothing arrives before the looper runs, so delivery is posted, not synchronous.
        assertEquals(0, received.size)
        ShadowLooper.idleMainLooper()
        // A second result finds no listener waiting any more.
        ApkDescriptionHandler.onDescriptionReady(null)
        ShadowLooper.idleMainLooper()

        // Exactly one call, with the same instance, shows the listener was dropped after the first
        // delivery.
        assertEquals(1, received.size)
        assertSame(description, received[0])
    }
}
