/*
 * Holds the shared queue of install tasks and finds tasks in it by session id, task id, APK path
 * or package name. Each lookup and removal here locks on the list itself, as InstallSuccessHandler
 * does too. A foreground observer takes the head of the queue and, if it is ready, runs its
 * install chain again on TaskExecutor.
 */
package com.brilatia.components.xinstaller.task

import android.util.Log
import app.install.chain.InstallChainRunnable
import com.brilatia.components.xinstaller.TaskExecutor
import com.brilatia.components.xinstaller.XApkInfo
import installer.ForegroundObserver
import installer.InstallTask
import app.prefs.XInstallerLogger

internal object InstallTaskManager {
    private const val TAG = "XInstaller|InstallTaskManager"

    /**
     * Shared queue in insertion order; every access shown is wrapped in synchronized(tasks).
     */
    val tasks = arrayListOf<InstallTask>()

    // Resumes the first queued task once the app is back in the foreground.
    val foregroundListener = object : ForegroundObserver {
        override fun onEnterForeground() {
            val task: InstallTask? = getFirstTask()
            if (task != null && task.isReady) {
                val msg = "Enter foreground，continue with installation tasks, file[${task.deadline}]"
                XInstallerLogger.delegate?.i(TAG, msg) ?: Log.i(TAG, msg)
                // The cancel flag is cleared before the chain is queued again, so the resumed run
                // starts uncancelled.
                task.isCanceled = false
                TaskExecutor.execute(InstallChainRunnable(task))
            }
        }
    }

    internal fun findTaskBySessionId(sessionId: Int): InstallTask? {
        // Any negative id is rejected up front, and the log text calls this a null session.
        if (sessionId < 0) {
            val msg = "Find install task fail. sessionId is null."
            XInstallerLogger.delegate?.d(TAG, msg) ?: Log.d(TAG, msg)
            return null
        }
        synchronized(tasks) {
            tasks.forEach { task ->
                if (task.subTask?.sessionId == sessionId) {
                    return task
                }
            }
        }
        val msg = "Find install task fail. sessionId[$sessionId]"
        XInstallerLogger.delegate?.d(TAG, msg) ?: Log.d(TAG, msg)
        return null
    }

    internal fun findTaskById(taskId: Long): InstallTask? {
        synchronized(tasks) {
            tasks.forEach { task ->
                if (task.deadline == taskId) {
                    return task
                }
            }
        }
        val msg = "Find install task fail. taskId[$taskId]"
        XInstallerLogger.delegate?.d(TAG, msg) ?: Log.d(TAG, msg)
        return null
    }

    internal fun findTaskByPackageName(xApk: XApkInfo): InstallTask? {
        synchronized(tasks) {
            tasks.forEach { task ->
                if (xApk.path.isNotEmpty()
                    && task.xApk.path == xApk.path
                ) {
                    return task
                }
            }
            return null
        }
    }

    /** The task installing the given package, null when none (or no package) is given. */
    internal fun findTaskByPkg(packageName: String?): InstallTask? {
        if (packageName.isNullOrEmpty()) {
            return null
        }
        synchronized(tasks) {
            // When several tasks share a package name, the earliest queued one is returned.
            return tasks.firstOrNull { it.xApk.packageName == packageName }
        }
    }

    internal fun remove(task: InstallTask) {
        synchronized(tasks) {
            tasks.remove(task)
        }
    }

    /**
     * The head of the queue, which the foreground observer resumes; null when the queue is empty.
     */
    internal fun getFirstTask(): InstallTask? {
        synchronized(tasks) {
            return tasks.firstOrNull()
        }
    }
}
