/*
 * Checks that package events handed to the watcher service as start commands reach listeners
 * registered through PackageEvent.Receiver. Four commands are sent; the test expects an unknown
 * event name and a missing package name to produce nothing, and the two valid ones to arrive in
 * order once the main looper runs.
 */
package com.brilatia.aegon.services

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.brilatia.aegon.app.event.PackageEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppWatcherServiceTest {

    @Test
    fun forwardedPackageEventsReachThePackageListeners() {
        val context = RuntimeEnvironment.getApplication()
        val seen = ArrayList<String>()
        val receiver = PackageEvent.Receiver(context, object : PackageEvent.PackageListener {
            override fun onPackageAdded(context: Context, packageName: String) {
                seen.add("added:$packageName")
            }

            override fun onPackageRemoved(context: Context, packageName: String) {
                seen.add("removed:$packageName")
            }
        })
        receiver.register()
        val controller = Robolectric.buildService(AppWatcherService::class.java).create()
        // Each command carries the command name, the event and the package as intent extras;
        // startCommand(0, 1) delivers it with no flags and start id 1.
        fun send(event: String, pkg: String?) = controller.withIntent(
            Intent().putExtra("command", "HANDLE_PACKAGE_EVENT").putExtra("event", event).putExtra("packageName", pkg)
        ).startCommand(0, 1)
        send("PACKAGE_ADDED", "com.example.game")
        send("PACKAGE_REMOVED", "com.example.old")
        // An event name the service does not handle, then an added event with a null package;
        // neither may reach the listener.
        send("PACKAGE_SHOUTED", "com.example.other")
        send("PACKAGE_ADDED", null)
        // Delivery goes through the main looper, so the list stays empty until it is idled;
        // unregistering afterwards keeps the listener from outliving the test.
        shadowOf(Looper.getMainLooper()).idle()
        receiver.unregister()
        assertEquals(listOf("added:com.example.game", "removed:com.example.old"), seen)
    }
}
