/*
 * Receives the result of launching the system install activity. Success is only logged. Failure
 * passes code 6000 and the message to the task's onFail.
 */
package system.installer

import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.ui.TransparentActivity
import installer.InstallTask

class SystemInstallCallback(val installTask: InstallTask) :
    TransparentActivity.ResultCallback<Boolean> {

    /**
     * Data payloads are ignored.
     */
    override fun onData(data: java.io.Serializable?) {
    }

    override fun onResult(message: String?, isSuccess: Boolean) {
        if (isSuccess) {
            XInstallerLogger.d(SystemInstaller.TAG, "Start system install  activity success.")
        } else {
            val tempError = "Start system install activity fail, " + message
            installTask.onFail(6000, installTask.xApk, tempError)
        }
    }
}
