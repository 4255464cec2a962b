/*
 * Runs as a task that registers a result callback under its request code, then starts the given
 * activity from the application context.
 */
package activitylaunch

import android.app.Application
import android.content.Intent
import com.brilatia.components.xinstaller.ui.TransparentActivity

internal class LaunchActivityTask(
    val requestCode: Long,
    val callback: TransparentActivity.ResultCallback<*>?,
    val application: Application,
    val intent: Intent
) : Runnable {

    override fun run() {
        // The callback is stored before the activity starts, so it is already registered when the
        // activity looks it up by request code.
        TransparentActivity.pendingCallbacks[requestCode] = callback!!
        application.startActivity(intent)
    }
}
