/*
 * Checks two broadcast receivers. SettingEvent.Receiver passes the changed key to its callback
 * only while registered. SystemNetworkEvent.Receiver tells its NetworkChangeListener of a
 * connectivity broadcast.
 */
package com.brilatia.aegon.app.event

import android.content.Context
import android.content.Intent
import android.os.Looper
import network.NetworkChangeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemEventsTest {

    @Test
    fun settingChangeReachesTheRegisteredReceiverOnlyWhileRegistered() {
        val context = RuntimeEnvironment.getApplication()
        val keys = ArrayList<String?>()
        val receiver = SettingEvent.Receiver(context) { _, key -> keys.add(key) }
        receiver.register()
        SettingEvent.sendSettingChanged(context, "download_rate_limit")
        // The looper is idled before unregistering so the first broadcast is delivered while the
        // receiver is still registered.
        shadowOf(Looper.getMainLooper()).idle()
        receiver.unregister()
        SettingEvent.sendSettingChanged(context, "upload_rate_limit")
        shadowOf(Looper.getMainLooper()).idle()
        // Only the key sent while registered is recorded. "upload_rate_limit" is never delivered.
        assertEquals(listOf<String?>("download_rate_limit"), keys)
    }

    @Test
    fun connectivityBroadcastIsToldToTheNetworkListener() {
        val context = RuntimeEnvironment.getApplication()
        var calls = 0
        val receiver = SystemNetworkEvent.Receiver(context, object : NetworkChangeListener {
            override fun onNetworkChanged(context: Context?) {
                calls++
            }
        })
        receiver.register()
        context.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // A broadcast with an unrelated action must not reach the listener.
        context.sendBroadcast(Intent("com.zendedex.community"))
        shadowOf(Looper.getMainLooper()).idle()
        receiver.unregister()
        // Exactly one call: the connectivity broadcast alone.
        assertEquals(1, calls)
    }
}
