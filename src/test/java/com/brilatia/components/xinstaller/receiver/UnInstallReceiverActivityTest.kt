package com.brilatia.components.xinstaller.receiver

import android.app.Activity
import android.content.Intent
import com.brilatia.components.xinstaller.ui.TransparentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class UnInstallReceiverActivityTest {

    private class Recorder : TransparentActivity.ResultCallback<Any> {
        val data = mutableListOf<Serializable?>()
        var created = 0

        override fun onData(data: Serializable?) {
            this.data.add(data)
        }

        override fun onResult(errorMsg: String?, success: Boolean) {
            created++
        }
    }

    /** The system uninstaller returns for a task that no longer stands: the launcher hears one failure. */
    @Test
    fun unknownTaskFailsOnce() {
        val recorder = Recorder()
        TransparentActivity.pendingCallbacks[77L] = recorder
        val packageName = RuntimeEnvironment.getApplication().packageName
        val intent = Intent(RuntimeEnvironment.getApplication(), UnInstallReceiverActivity::class.java)
            .setAction("$packageName.XINSTALLER_PACKAGE_UNINSTALLED_ACTION")
            .putExtra("taskId", 424242L)
            .putExtra("KEY_ACTIVITY_CALLBACK", 77L)
        val activity = Robolectric.buildActivity(UnInstallReceiverActivity::class.java, intent).create().get()

        assertEquals(1, recorder.created)
        assertEquals(listOf<Serializable?>(false), recorder.data)
        assertTrue(activity.isFinishing)

        // The dialog buttons, the activity result and the session broadcast may each fail the task
        // again: the callback has heard the outcome already.
        activity.failTask(6025, "again")
        assertEquals(listOf<Serializable?>(false), recorder.data)
    }

    /** The uninstaller is opened from the main thread: the screen finds the launcher's callback. */
    @Test
    fun aLaunchFromTheMainThreadIsAnswered() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(Activity::class.java).setup()
        val recorder = Recorder()
        UnInstallReceiverActivity.Launcher.start(app, 424242L, UninstallTip(), recorder)
        Robolectric.buildActivity(UnInstallReceiverActivity::class.java, shadowOf(app).nextStartedActivity).create()

        assertEquals(1, recorder.created)
        assertEquals(listOf<Serializable?>(false), recorder.data)
    }
}
