/*
 * Tracks one install request's lifecycle and forwards each event to its registered observers,
 * reporting only the first terminal outcome (success, failure, cancel, finish or preapproval).
 * Every terminal callback checks isFinished, sets its own flag, notifies the observers and then
 * calls release. release stops any pending main-thread polling, removes this task from
 * InstallTaskManager and hands the next task to TaskExecutor. checkInstallResult polls package
 * signatures until they match or its timeout passes, and prepare clears the terminal flags so a
 * reused task can report again.
 */
package com.brilatia.components.xinstaller.task

import android.content.pm.PackageInstaller
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.install.chain.InstallChainRunnable
import utils.RomChecker
import app.prefs.SignatureUtils
import app.prefs.XInstallerLogger
import com.brilatia.components.xinstaller.TaskExecutor
import com.brilatia.components.xinstaller.XApkInfo
import com.brilatia.components.xinstaller.XInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InstallTask constructor(
    private val timeout: Long,
    xApk: XApkInfo,
    private val allowReplace: Boolean,
    private val allowDowngrade: Boolean,
    optional: Boolean
) : installer.InstallTask(xApk, optional = optional) {

    /**
     * Set by cancel, finish and preapproval; success and failure use their own flags below, and
     * any of the three makes isFinished true.
     */
    private var finished: Boolean = false
    private var successNotified: Boolean = false
    private var failureNotified: Boolean = false
    private var waitingForForeground: Boolean = false

    /**
     * Stays "none" until onStart sets "start"; isStarted is true for any other value, and prepare
     * resets it to "none".
     */
    var state = "none"
    /**
     * Wall-clock start of the current result-check window; 0 means no window is open, and finish
     * resets it to 0.
     */
    private var checkStartTime = 0L

    private val listeners = InstallProgressObserver()

    override fun onCancel(p: XApkInfo) {
        if (isFinished) {
            XInstallerLogger.i("InstallTask", "Install task had finis,  $xApk")
            return
        }
        XInstallerLogger.i("InstallTask", "Install task cancel,  $xApk")
        finished = true
        listeners.notifyCancel(p)
        release()
    }

    override fun onFinish(p: XApkInfo) {
        if (isFinished) {
            XInstallerLogger.i("InstallTask", "Install onFinish task had finis,  $xApk")
            return
        }
        XInstallerLogger.i("InstallTask", "Install task onFinish,  $xApk")
        finished = true
        listeners.notifyFinish(p)
        release()
    }

    override val isFinished: Boolean
        get() = synchronized(state) {
            state == "finish" || finished || successNotified || failureNotified
        }

    /**
     * Main-thread handler that schedules the 5-second recheck; release and finish remove its
     * callbacks, which ends the polling.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 放弃当前 subTask 的 session
     * @return 被放弃的 session, 没有 subTask 时为 null
     */
    override fun abandonSession(): PackageInstaller.Session? {
        // The session is returned even when abandon throws, because the exception is swallowed;
        // the result is null when there is no subTask or it has no session.
        val oldSession = subTask?.session
        try {
            oldSession?.abandon()
        } catch (ignore: Exception) { }
        return oldSession
    }

    override fun addListener(listener: WrapInstallerTask) {
        this.listeners.addObserver(listener)
    }

    override val deadline: Long get() = timeout

    /**
     * 检查安装包结果是否真实存在
     */
    override fun checkInstallResult(timeout: Long) {
        // With no APKs there is nothing to compare, so no polling starts and no outcome is
        // reported from here.
        if (xApk.apks.isEmpty()) {
            XInstallerLogger.d("InstallTask", "Not need to checkout install status.")
            return
        }
        // Only the first call of a window records the start, so later rechecks measure against it.
        // Example: with timeout 20000 and a first call at t=0, rechecks follow about every 5 s
        // plus the check time, and the first one whose spend exceeds 20000 ms returns without
        // reporting.
        if (checkStartTime == 0L) {
            checkStartTime = System.currentTimeMillis()
            XInstallerLogger.i("InstallTask", "Start checkout install status, time[${checkStartTime}]")
        }
        val spend = System.currentTimeMillis() - checkStartTime
        if (spend > timeout) {
            XInstallerLogger.i("InstallTask", "Finish check time out.")

            // 特定 ROM 的 Android 7.x 上, 检查超时视为取消安装
            if (RomChecker.ROM_NAMES[0].equals(RomChecker.currentRom().name)) {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    onCancel(xApk)
                }
            }
            return
        }
        // The signature comparison runs on the IO dispatcher, and the result is handled on the
        // main thread, so onSuccess and the next postDelayed run there.
        GlobalScope.launch(Dispatchers.Main) {
            val installed = withContext(Dispatchers.IO) {
                SignatureUtils.allPackagesMatch(XInstaller.InstallerHelper.application, this@InstallTask.xApk.apks)
            }
            if (installed) {
                XInstallerLogger.i("InstallTask", "Finish check, app had installed success.")
                onSuccess(this@InstallTask.xApk)
            } else {
                // While the packages do not match, the check retries in 5 s with the same timeout
                // and keeps the original checkStartTime.
                handler.postDelayed({
                    checkInstallResult(timeout)
                }, 5000L)
            }
        }
    }

    override fun onSuccess(p: XApkInfo) {
        // Any terminal flag is checked, so a repeated or late success is ignored.
        if (isFinished) {
            XInstallerLogger.i("InstallTask", "Install task success, had notify. $xApk")
            return
        }

        XInstallerLogger.i("InstallTask", "Install task success, $xApk")
        successNotified = true
        listeners.notifySuccess(p);
        release()
    }

    /**
     * Preapproval counts as terminal because it sets finished, so later success or failure
     * callbacks are dropped.
     */
    override fun onPreapproval(p: XApkInfo, message: String, flag: Boolean) {
        if (isFinished) {
            XInstallerLogger.i("InstallTask", "Install onPreapproval task had finis,  $xApk")
            return
        }
        XInstallerLogger.i("InstallTask", "Install task onPreapproval,  $xApk")
        finished = true
        listeners.notifyComplete(p, flag, message)
        release()
    }

    override fun onFailure(code: Int, p: XApkInfo, message: String) {
        if (isFinished) {
            XInstallerLogger.i("InstallTask", "Install onFailure task onFailure, had notify. $xApk")
            return
        }

        XInstallerLogger.i("InstallTask", "$step, Install task fail, code[$code] message[$message] $xApk")
        // The flag is set before notifying, so an observer that triggers another callback finds
        // the task already finished.
        failureNotified = true
        listeners.notifyFailure(p, code, message)
        release()
    }


    override fun onStart(p: XApkInfo) {
        // A second start is ignored, and a task with a terminal outcome cannot start again until
        // prepare resets it.
        if (isStarted) {
            XInstallerLogger.i("InstallTask", "Install task had started, $xApk")
            return
        }
        if (isFinished) {
            XInstallerLogger.i("InstallTask", "Install task had finish, $xApk")
            return
        }
        XInstallerLogger.i("InstallTask", "Install task start, $xApk")
        this.state = "start"
        listeners.notifyStart(xApk)
    }

    override fun onInstalling(p: XApkInfo) {
        // This callback has no isFinished guard, so installing events still reach observers after
        // a terminal outcome.
        XInstallerLogger.i("InstallTask", "Install task installing, $xApk")
        listeners.notifyInstalling(xApk)
    }

    @Throws(InterruptedException::class)
    override fun waitFor(p: XApkInfo, message: String): Boolean {
        // The step is prefixed to the confirmation message, the observers' answer is returned, and
        // InterruptedException may propagate.
        return listeners.notifyUserConfirm(p, "$step, $message")
    }

    /**
     * 判断安装任务是否正式启动, 注意这是 X-Installer 事件, 并非 [PackageInstaller]
     */
    override val isStarted: Boolean
        get() = synchronized(state) {
            when (state) {
                "none" -> false
                else -> true
            }
        }

    override val isWaitingForForeground: Boolean get() = waitingForForeground
    override fun setWaitingForForeground(wait: Boolean) {
        XInstallerLogger.i("InstallTask", "Wait for enter foreground [$wait]")
        this.waitingForForeground = wait
    }

    /** A task found again for a new request starts over: its terminal flags are cleared. */
    override fun prepare(p: XApkInfo) {
        finished = false
        successNotified = false
        failureNotified = false
        state = "none"
        listeners.onPrepare(p)
    }

    override fun finish() {
        // Pending rechecks are removed and checkStartTime is reset, so the next checkInstallResult
        // call starts a fresh timeout window.
        handler.removeCallbacksAndMessages(null)
        checkStartTime = 0L
    }

    override fun onProgress(p: XApkInfo, progress: Float) {
        listeners.notifyProgress(p, progress)
    }

    override fun onSpeedChanged(p: XApkInfo, size: Float) {
        listeners.notifyObbProgress(p, size)
    }

    /**
     * 任务结束, 通知之后的系列安装任务继续执行
     */
    fun release() {
        // Pending rechecks are cancelled so a task that has reported an outcome does not poll
        // again.
        handler.removeCallbacksAndMessages(null)

        if (state == "finish") {
        }
        // This task leaves InstallTaskManager first; then the task getFirstTask returns, if any,
        // is handed to TaskExecutor wrapped in an InstallChainRunnable.
        InstallTaskManager.remove(this)
        InstallTaskManager.getFirstTask()?.let {
            TaskExecutor.execute(InstallChainRunnable(it))
        }
    }
}
