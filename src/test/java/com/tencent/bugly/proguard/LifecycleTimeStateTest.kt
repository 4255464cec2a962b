/*
 * Checks that a registered LifecycleTimeState reports one of its three values depending on the
 * app's activity state. It gives the first before any activity starts, the second once one is set
 * up, and the third after it is paused and stopped.
 */
package com.tencent.bugly.proguard

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LifecycleTimeStateTest {
    @Test
    fun theTimeFollowsTheAppIntoTheForegroundAndBack() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication())
        val state = LifecycleTimeState(1L, 2L, 3L)
        // unregister runs in finally, so the registered state does not outlive this test even when
        // an assertion fails.
        state.register()
        try {
            assertEquals(1L, state.currentTime)
            val activity = Robolectric.buildActivity(Activity::class.java).setup()
            assertEquals(2L, state.currentTime)
            activity.pause().stop()
            assertEquals(3L, state.currentTime)
        } finally {
            state.unregister()
        }
    }
}
