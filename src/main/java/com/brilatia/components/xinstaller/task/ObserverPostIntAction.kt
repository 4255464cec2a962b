/*
 * Defers a failure report to the owner's mainHandler: invoke posts an InstallFailureTask carrying
 * the observer, xApk, and the kind and message fixed at construction.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostIntAction(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo, 
    private val kind: Int, 
    private val message: String
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(InstallFailureTask(it, xApk, kind, message))
    }
}
