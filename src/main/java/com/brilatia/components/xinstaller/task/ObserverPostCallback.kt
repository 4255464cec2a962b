/*
 * Defers an observer callback to the owner's mainHandler: invoke posts an InstallCompleteTask for
 * the given observer and xApk and returns before that task runs.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostCallback(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(InstallCompleteTask(it, xApk))
    }
}
