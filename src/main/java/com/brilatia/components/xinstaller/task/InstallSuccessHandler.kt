/*
 * Finishes a successful install by package name, calling onSuccess on every queued task whose APK
 * lists that package.
 */
package com.brilatia.components.xinstaller.task

import installer.InstallTask
import java.util.ArrayList

// Completes every queued task whose APK contains the installed package.
internal class InstallSuccessHandler : (String) -> Unit {
    override fun invoke(packageName: String) =
        synchronized(InstallTaskManager.tasks) {
            // Matches are first copied to a new list, so the loop does not walk the shared list
            // itself while onSuccess runs.
            val newList = ArrayList<InstallTask>()
            InstallTaskManager.tasks.filterTo(newList) { it.xApk.packageNameList.contains(packageName) }
            newList.forEach { task ->
                task.onSuccess(task.xApk)
            }
        }

}
