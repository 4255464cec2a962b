package com.brilatia.components.xinstaller.receiver

import android.os.Handler
import android.os.Looper
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.task.InstallTaskManager
import com.brilatia.components.xinstaller.ui.TransparentActivity
import installer.InstallTask

/**
 * Base of the invisible screens that the system installer and uninstaller return to. The install
 * task is the one whose id the launcher put under "taskId"; the task ends once, as a success or a
 * failure, and the launcher's callback hears which.
 */
open class InstallReceiverActivity : TransparentActivity() {

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    var installTask: InstallTask? = null

    val xApk: XApkInfo?
        get() = installTask?.xApk

    /** Finds the task of the intent's "taskId"; false when there is none. */
    fun checkTask(): Boolean {
        val taskId = intent?.getLongExtra("taskId", 0L) ?: 0L
        installTask = InstallTaskManager.findTaskById(taskId)
        return installTask != null
    }

    open fun failTask(error: Int, message: String) {
        handler.removeCallbacksAndMessages(null)
        finish()
        xApk?.let {
            installTask?.onEvent(error, it, message)
        }
        callback?.onData(false)
    }

    open fun finishSuccess() {
        handler.removeCallbacksAndMessages(null)
        finish()
        callback?.onData(true)
    }
}
