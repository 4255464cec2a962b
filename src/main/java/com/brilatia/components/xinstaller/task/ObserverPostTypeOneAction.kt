/*
 * Posts an ObserverKindRunnable with fixed first argument 1, the observer and xApk to the owner's
 * mainHandler; the task runs later on that handler's thread.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.aegon.cms.adapter.ObserverKindRunnable
import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostTypeOneAction(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(ObserverKindRunnable(1, it, xApk))
    }
}
