/*
 * Adapts a set of per-event listeners to the installer's observer interface while handing task
 * control to another InstallTask. Each event callback launches a coroutine on the main dispatcher
 * and gives the listener the shared tags map, so callers return at once and the listener runs
 * later; a null listener turns the event into a no-op. Session, state and cancel calls go to
 * delegate and do nothing until it is set.
 */
package com.brilatia.components.xinstaller.task

import android.content.pm.PackageInstaller
import com.brilatia.components.xinstaller.XApkInfo
import installer.Awaitable
import installer.EventHandler
import installer.InstallTask
import installer.ProgressHandler
import installer.Receiver
import installer.ResultHandler
import installer.Sink
import installer.StatusListener
import installer.SuccessListener
import installer.TaskObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Wraps an [InstallTask] and forwards its status events to the given listeners
 * on the main thread; session and state calls are delegated to [delegate].
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class WrapInstallerTask(
    xApk: XApkInfo,
    val silent: Boolean,
    val forced: Boolean,
    val tags: MutableMap<String, Any?>,
    val onStartListener: Receiver<MutableMap<String, Any?>>?,
    val onObbProgressListener: ProgressHandler<MutableMap<String, Any?>>?,
    val onProgressListener: ProgressHandler<MutableMap<String, Any?>>?,
    val onCancelListener: Sink<MutableMap<String, Any?>>?,
    val onInstallListener: ResultHandler<MutableMap<String, Any?>>?,
    val onCheckListener: Awaitable<MutableMap<String, Any?>>?,
    val onCompleteListener: EventHandler<MutableMap<String, Any?>>?,
    val onSuccessListener: SuccessListener<MutableMap<String, Any?>>?,
    val onPreapprovalListener: StatusListener<MutableMap<String, Any?>>?,
    optional: Boolean
) : InstallTask(
    xApk, "", null, optional
), TaskObserver {

    /**
     * Install actions can be delegated to the installer.
     */
    var delegate: InstallTask? = null

    val observers: Receiver<MutableMap<String, Any?>>? = null

    /**
     * Speed updates go to onProgressListener, not the OBB listener; listeners get tags rather than
     * the XApkInfo, so they identify the task through that map.
     */
    override fun onSpeedChanged(t: XApkInfo, speed: Float) {
        GlobalScope.launch(Dispatchers.Main) {
            onProgressListener?.onProgress(tags, speed)
        }
    }

    /** As an observer of its delegate: the OBB part's progress. */
    override fun onProgress(t: XApkInfo, progress: Float) = onObbProgress(t, progress)

    /**
     * Routed through onInstall, so onInstallListener receives it on the main thread.
     */
    override fun onResult(t: XApkInfo) = onInstall(t)

    /**
     * The flag moves from third parameter to approve, e.g. onComplete(t, "ok", true) reaches the
     * listener as onComplete(tags, "ok", true).
     */
    override fun onComplete(t: XApkInfo, message: String, isSuccess: Boolean) = onPreapproval(t, message, isSuccess)

    override fun onInstall(t: XApkInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            onInstallListener?.onResult(tags)
        }
    }

    override fun onObbProgress(t: XApkInfo, progress: Float) {
        GlobalScope.launch(Dispatchers.Main) {
            onObbProgressListener?.onProgress(tags, progress)
        }
    }

    override fun onPreapproval(t: XApkInfo, message: String, approve: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            onPreapprovalListener?.onComplete(tags, message, approve)
        }
    }

    /**
     * Unlike the other callbacks this blocks the calling thread until the check listener answers,
     * returns false when no check listener is set, and lets an InterruptedException from the
     * listener propagate.
     */
    @Throws(InterruptedException::class)
    override fun waitFor(t: XApkInfo, message: String): Boolean {
        return onCheckListener?.waitFor(tags, message) ?: false
    }

    override fun onStart(t: XApkInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            onStartListener?.onStart(tags)
        }
    }

    override fun onFinish(t: XApkInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            onCompleteListener?.onFinish(tags)
        }
    }

    override fun onCancel(t: XApkInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            onCancelListener?.onValue(tags)
        }
    }

    override fun onSuccess(t: XApkInfo) {
        GlobalScope.launch(Dispatchers.Main) {
            onSuccessListener?.onSuccess(tags)
        }
    }

    /**
     * installType is written into tags on the calling thread before the launch, so the listener
     * sees the delegate's attempts count; with no delegate the key keeps any earlier value or
     * stays absent.
     */
    override fun onEvent(type: Int, t: XApkInfo, message: String) {
        delegate?.let {
            tags["installType"] = it.attempts
        }

        GlobalScope.launch(Dispatchers.Main) {
            onCompleteListener?.onEvent(type, tags, message)
        }
    }

    /**
     * Returns null while no delegate is set.
     */
    override fun createSession(): PackageInstaller.Session? {
        return delegate?.createSession()
    }

    /**
     * The listener is registered on the delegate, not on this task.
     */
    override fun addListener(listener: WrapInstallerTask) {
        delegate?.addListener(listener)
    }

    override fun checkInstallResult(timeout: Long) {
        delegate?.checkInstallResult(timeout)
    }

    /**
     * With no delegate the deadline is -1 and the three state flags below are false, since == true
     * maps a null result to false.
     */
    override val deadline: Long get() {
        return delegate?.deadline ?: -1L
    }

    override val isReady: Boolean get() {
        return delegate?.isReady == true
    }

    override val isRunning: Boolean get() {
        return delegate?.isRunning == true
    }

    override val isFinished: Boolean get() {
        return delegate?.isFinished == true
    }

    /**
     * Both calls do nothing until delegate is assigned.
     */
    override fun finish() {
        delegate?.finish()
    }

    override fun setCancelled(cancelled: Boolean) {
        delegate?.setCancelled(cancelled)
    }
}
