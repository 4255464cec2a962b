/*
 * Sends the app-in/out broadcast as if from another process. It then checks that AppStatusManager
 * records that process id as the foreground one, along with its status.
 */
package com.tencent.qqlive.module.videoreport.appstatus

import android.content.Intent
import android.os.Looper
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStatusManagerTest {

    @Test
    fun anotherProcessGoingToTheForegroundBecomesTheForegroundProcess() {
        val app = RuntimeEnvironment.getApplication()
        val manager = AppStatusManager()
        // Any pid other than this process's own; here it is one above it.
        val otherPid = Process.myPid() + 1
        app.sendBroadcast(Intent("action_app_in_out").setPackage(app.packageName)
            .putExtra("app_status", 1).putExtra("app_process_id", otherPid))
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // manager's fields are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(otherPid, manager.foregroundPid)
        assertEquals(1, manager.remoteStatus)
    }
}
