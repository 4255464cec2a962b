/*
 * Relays install-task events to a list of TaskObserver listeners. Because it is itself a
 * TaskObserver, a task can report to it, and most callbacks are passed on through notifyObservers;
 * some are posted to the main thread through mainHandler. Progress values are turned into whole
 * percents and passed on only when the percent changes. The apk and obb paths share lastPercent.
 * Confirmation requests block the caller until every observer has answered, and the answer comes
 * back through a shared BooleanRef.
 */
package com.brilatia.components.xinstaller.task

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.brilatia.components.xinstaller.XApkInfo
import installer.ObserverList
import installer.TaskObserver
import app.prefs.XInstallerLogger
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class InstallProgressObserver : ObserverList<TaskObserver>(),
    TaskObserver {
    // posts observer callbacks to the main thread
    val mainHandler = Handler(Looper.getMainLooper())

    // last reported progress percent
    @JvmField
    var lastPercent: Int = 0

    /**
     * asynchronously notify waitFor state to each observer
     */
    private fun confirmAll(info: XApkInfo, message: String): Boolean {
        synchronized(observers) {
            val state = Ref.BooleanRef()
            // There is one count per observer. With no observers the latch starts at zero, so
            // await returns at once and the result is false, the BooleanRef default.
            val latch = CountDownLatch(observers.size)
            observers.forEach {
                mainHandler.post(InstallCheckRunnable(state, it, info, message, latch))
            }
            // Blocks the calling thread until the posted InstallCheckRunnables have counted the
            // latch down. On the main thread this would wait on runnables queued behind the
            // blocked caller.
            latch.await()
            // Returns whatever the runnables last wrote into the shared BooleanRef.
            return state.element
        }
    }

    fun addObserver(observer: TaskObserver) = addListener(observer)

    fun notifyStart(info: XApkInfo) = onStart(info)

    fun notifyInstalling(info: XApkInfo) = notifyObservers(ObserverPostCallback(this, info))

    fun notifySuccess(info: XApkInfo) = notifyObservers(ObserverPostTypeZero(this, info))

    fun notifyFailure(info: XApkInfo, code: Int, message: String) =
        notifyObservers(ObserverPostIntAction(this, info, code, message))

    fun notifyComplete(info: XApkInfo, approved: Boolean, message: String) =
        notifyObservers(ObserverPostWithFlag(this, info, approved, message))

    /** Posts the cancel to every observer (CallbackAction kind 0 goes over them itself). */
    fun notifyCancel(info: XApkInfo) = CallbackAction(0, this, info).invoke(this)

    fun notifyFinish(info: XApkInfo) = notifyObservers { mainHandler.post { onFinish(info) } }

    /** Asks every observer to confirm and waits for all answers. */
    fun notifyUserConfirm(info: XApkInfo, message: String): Boolean = confirmAll(info, message)

    override fun onPrepare(info: XApkInfo) {
        this.notifyObservers {
            onPrepare(info)
        }
    }

    override fun onBegin(info: XApkInfo) {
        this.notifyObservers {
            onBegin(info)
        }
    }

    /**
     * notify obb progress of current task
     */
    override fun onProgress(info: XApkInfo, percentage: Float) {
        // Progress arriving here takes the obb path, which forwards to the observers' onProgress.
        notifyObbProgress(info, percentage)
    }

    /**
     * notify apks progress of current task
     */
    override fun onSpeedChanged(info: XApkInfo, speed: Float) {
        // The speed value is handled as a progress fraction and forwarded to the observers'
        // onSpeedChanged as a rounded-down percent.
        notifyProgress(info, speed)
    }

    /**
     * ask every observer and wait until all of them have answered
     */
    override fun waitFor(info: XApkInfo, message: String): Boolean {
        return confirmAll(info, message)
    }

    /**
     * notify task is started
     */
    override fun onStart(info: XApkInfo) {
        this.notifyObservers {
            onStart(info)
        }
    }

    /**
     * notify task is finish
     */
    override fun onFinish(info: XApkInfo) {
        // The CallbackAction ignores the argument it is invoked with and, on each invocation,
        // posts a kind 0 ObserverRunnable for every observer.
        this.notifyObservers(CallbackAction(0, this, info))
    }

    /**
     * notify task is succeeded
     */
    override fun onSuccess(info: XApkInfo) {
        this.notifyObservers {
            onSuccess(info)
        }
    }

    override fun onEvent(eventAction: Int, info: XApkInfo, message: String) {
        this.notifyObservers {
            onEvent(eventAction, info, message)
        }
    }

    override fun onComplete(info: XApkInfo, message: String, state: Boolean) {
        this.notifyObservers {
            onComplete(info, message, state)
        }
    }

    /**
     * notify the apk progress task
     */
    fun notifyProgress(info: XApkInfo, progress: Float) {
        // Fractions below 0.01 are dropped without touching lastPercent.
        if (progress * 100 < 1) {
            return
        }
        // Truncates to a whole percent: a progress of 0.456 gives 45, which is sent on as 0.45.
        val temp = (progress * 100).toInt()
        // Forwards only on a change. Since notifyObbProgress shares lastPercent, an obb update at
        // 45 suppresses a following apk update at 45, and the reverse also holds.
        if (temp != lastPercent) {
            // The value logged as temp is the previous lastPercent, not the new percent.
            val msg = "Notify install apks progress progress[$progress], temp[$lastPercent]"
            // Uses XInstallerLogger.delegate when it is set, otherwise Android's Log.d under the
            // same tag.
            val logger = XInstallerLogger.delegate
            if (logger == null) {
                Log.d("XInstaller|InstallObservers|", msg)
            } else {
                logger.debug("XInstaller|InstallObservers|", msg)
            }
            // Stored before notifying, so the next call compares against this percent.
            lastPercent = temp
            this.notifyObservers {
                onSpeedChanged(info, temp / 100F)
            }
        }
    }

    /**
     * notify the obb progress task
     */
    fun notifyObbProgress(info: XApkInfo, progress: Float) {
        // Same gating and truncation as notifyProgress, with the same lastPercent, but the result
        // goes to the observers' onProgress.
        if (progress * 100 < 1) {
            return
        }
        val temp = (progress * 100).toInt()
        if (temp != lastPercent) {
            val msg = "Notify install obb progress progress[$progress], temp[$lastPercent]"
            val logger = XInstallerLogger.delegate
            if (logger == null) {
                Log.d("XInstaller|InstallObservers|", msg)
            } else {
                logger.debug("XInstaller|InstallObservers|", msg)
            }
            lastPercent = temp
            this.notifyObservers {
                onProgress(info, temp / 100F)
            }
        }
    }
}
