/*
 * Checks that AppBaseActivity resumes a coroutine waiting on a permission request with false when
 * the result arrives with empty arrays.
 */
package com.synetix.components.appbase

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppBaseActivityTest {

    @Test
    fun anInterruptedPermissionRequestResumesTheWaitingCallerWithDenied() {
        val activity = Robolectric.buildActivity(AppBaseActivity::class.java).setup().get()
        // The Unconfined dispatcher with UNDISPATCHED start runs the block straight away on this
        // thread. That way the callback is stored before onRequestPermissionsResult is called.
        val granted = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            suspendCancellableCoroutine<Boolean> { activity.callback = it }
        }

        // The system delivers empty arrays when the request is interrupted.
        activity.onRequestPermissionsResult(1001, emptyArray(), IntArray(0))

        // getCompleted throws if the deferred has not finished, so this also checks that the
        // caller was resumed during the result call itself.
        assertEquals(false, granted.getCompleted())
    }
}
