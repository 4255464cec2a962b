/*
 * Checks that PushListenerManager, used through shared object calls, hands a push to every
 * listener registered under a key at the time. Delivery to a key stops once that key is
 * unregistered. Each listener records its key letter and the push id.
 */
package com.brilatia.aegon.push

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushListenerManagerTest {

    private fun push(id: Long) = PushData(
        id = id, type = "CUSTOMER_SERVICE", title = "t", body = "b", largeIcon = null, banner = null,
        jumpUrl = "appmarket://home", ext = null, intervalHour = 0
    )

    @Test
    fun aForegroundPushReachesTheRegisteredWebViewsUntilOneUnregisters() {
        val received = mutableListOf<String>()
        PushListenerManager.registerListener("page-a", object : PushListener {
            override fun onPushReceived(pushData: PushData) { received.add("a${pushData.id}") }
        })
        PushListenerManager.registerListener("page-b", object : PushListener {
            override fun onPushReceived(pushData: PushData) { received.add("b${pushData.id}") }
        })
        PushListenerManager.notifyPushReceived(push(1))
        PushListenerManager.unregisterListener("page-a")
        PushListenerManager.notifyPushReceived(push(2))
        // Both keys are unregistered, so neither listener outlives the test in the shared manager.
        PushListenerManager.unregisterListener("page-b")

        // Sorting drops any delivery order between listeners: push 1 reaches a and b, push 2 only
        // b.
        assertEquals(listOf("a1", "b1", "b2"), received.sorted())
    }
}
