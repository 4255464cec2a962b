/*
 * Posts a TaskRunnable with fixed first argument 1, the observer and xApk to the owner's
 * mainHandler, so invoke returns before that task runs.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.aegon.main.activity.TaskRunnable
import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostTypeOne(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(TaskRunnable(1, it, xApk))
    }
}
