/*
 * Posts an ObserverDispatchTask with fixed first argument 0, the observer and xApk to the owner's
 * mainHandler instead of running it on the caller's thread.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostTypeZero(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(ObserverDispatchTask(0, it, xApk))
    }
}
