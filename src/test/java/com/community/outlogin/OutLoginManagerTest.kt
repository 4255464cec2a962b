/*
 * Checks, under Robolectric, how OutLoginManager hands a login outcome back to the app that asked
 * for it. Each test stores a calling package, calls one notify method on a plain activity, and
 * reads the activity's result code and result intent through its shadow. Success sets RESULT_OK
 * with the result text and the caller's package and leaves the activity open. Cancel sets
 * RESULT_CANCELED with the reason and finishes the activity.
 */
package com.community.outlogin

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OutLoginManagerTest {

    @Test
    fun successHandsTheOpenInfoBackToTheCallingApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The package is set before the notify call, because the success result copies it into
        // EXTRA_CALLING_PACKAGE.
        OutLoginManager.setCallingPackage("com.example.game")

        OutLoginManager.notifySuccess(activity, "{\"openid\":\"42\"}")

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("{\"openid\":\"42\"}", shadow.resultIntent.getStringExtra(OutLoginManager.EXTRA_RESULT))
        assertEquals("com.example.game", shadow.resultIntent.getStringExtra(OutLoginManager.EXTRA_CALLING_PACKAGE))
        // The caller finishes the page itself after a success; the request is used up.
        assertFalse(activity.isFinishing)
        assertNull(OutLoginManager.callingPackage)
    }

    @Test
    fun cancelReturnsTheReasonAndClosesThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        OutLoginManager.setCallingPackage("com.example.game")

        OutLoginManager.notifyCancel(activity, "user cancel by back pressed")

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        assertEquals("user cancel by back pressed", shadow.resultIntent.getStringExtra(OutLoginManager.EXTRA_CANCEL_REASON))
        // Unlike the success path, cancelling finishes the page, so isFinishing turns true.
        assertTrue(activity.isFinishing)
    }
}
