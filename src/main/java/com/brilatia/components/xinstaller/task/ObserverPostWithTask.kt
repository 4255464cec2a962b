/*
 * Posts an InstallProgressUpdateTask to the owner's mainHandler, passing the owner itself as well
 * as the observer and xApk.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostWithTask(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(InstallProgressUpdateTask(it, xApk, owner))
    }
}
