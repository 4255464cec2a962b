/*
 * Defers a pre-approval report to the owner's mainHandler: invoke posts a PreApprovalTask with the
 * observer, xApk, and the success flag and message fixed at construction.
 */
package com.brilatia.components.xinstaller.task

import com.brilatia.components.xinstaller.XApkInfo
import installer.TaskObserver

internal class ObserverPostWithFlag(
    private val owner: InstallProgressObserver, 
    private val xApk: XApkInfo, 
    private val success: Boolean, 
    private val message: String
) : (TaskObserver) -> Unit {
    override fun invoke(it: TaskObserver) {
        owner.mainHandler.post(PreApprovalTask(it, xApk, success, message))
    }
}
