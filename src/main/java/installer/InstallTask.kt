package installer

import android.content.pm.PackageInstaller
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.task.InstallSession
import com.brilatia.components.xinstaller.task.WrapInstallerTask

/**
 * One install of an XApkInfo as the install chain sees it: the step it has reached, its package
 * installer session, how often it was tried, and whether it was cancelled. The install events
 * come in through the on... calls; a task tells them to its listeners.
 */
abstract class InstallTask(
    val xApk: XApkInfo,
    var step: String = "",
    var subTask: InstallSession? = null,
    val optional: Boolean = false
) {
    @Volatile
    private var cancelled: Boolean = false

    /** How many times the install was started. */
    var attempts: Int = 0

    open fun isCancelled(): Boolean = cancelled

    open fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    var isCanceled: Boolean
        get() = isCancelled()
        set(value) = setCancelled(value)

    /** The task's time limit (also its id for the system installer), -1 without one. */
    open val deadline: Long
        get() = -1L

    open val isStarted: Boolean
        get() = false

    open val isFinished: Boolean
        get() = false

    open val isWaitingForForeground: Boolean
        get() = false

    open fun setWaitingForForeground(wait: Boolean) {
    }

    /** Ready to go on: it waits for the app to come back to the foreground. */
    open val isReady: Boolean
        get() = isWaitingForForeground

    open val isRunning: Boolean
        get() = isStarted && !isFinished

    open fun addListener(listener: WrapInstallerTask) {
    }

    open fun createSession(): PackageInstaller.Session? = null

    open fun abandonSession(): PackageInstaller.Session? = null

    /** Watches for the install to show up for at most timeout ms (the system installer's result). */
    open fun checkInstallResult(timeout: Long) {
    }

    open fun finish() {
    }

    /** Makes the task ready for a run of the install chain. */
    open fun prepare(p: XApkInfo) {
    }

    /** Ends the task with an error code and message. */
    fun fail(code: Int, xApk: XApkInfo, message: String) {
        onFailure(code, xApk, message)
    }

    fun onFail(code: Int, xApk: XApkInfo, message: String) {
        onFailure(code, xApk, message)
    }

    open fun onFailure(code: Int, p: XApkInfo, message: String) {
        onEvent(code, p, message)
    }

    open fun onEvent(type: Int, p: XApkInfo, message: String) {
    }

    open fun onStart(p: XApkInfo) {
    }

    open fun onInstalling(p: XApkInfo) {
    }

    open fun onInstall(p: XApkInfo) {
    }

    open fun onProgress(p: XApkInfo, progress: Float) {
    }

    open fun onObbProgress(p: XApkInfo, progress: Float) {
    }

    open fun onSpeedChanged(p: XApkInfo, speed: Float) {
    }

    /** Asks the listeners to confirm a step; not confirmed unless one says so. */
    @Throws(InterruptedException::class)
    open fun waitFor(p: XApkInfo, message: String): Boolean = false

    open fun onPreapproval(p: XApkInfo, message: String, flag: Boolean) {
    }

    open fun onSuccess(p: XApkInfo) {
    }

    open fun onCancel(p: XApkInfo) {
    }

    open fun onFinish(p: XApkInfo) {
    }
}
