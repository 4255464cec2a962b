/*
 * Decides at startup which install prompt to show. On the IO dispatcher, it builds a list of
 * finished downloads that can still be installed, with business apps first. After withContext
 * returns, a non-empty list opens PreInstallDialog, and the stored show_download value is reset.
 * Otherwise DownloadReminderManager shows its own install dialog, but only when show_download is
 * neither 0 nor -1. Any exception is printed and swallowed.
 */
package com.brilatia.aegon.utils.msic

import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.main.launcher.DownloadReminderManager
import app.file.utils.FileSystemUtils
import app.booster.task.InstalledAppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkDownloadTaskShowInstallDialog(mainTabActivity: MainTabActivity) {
    try {
        var installSortedList: List<DownloadTask> = ArrayList()

        withContext(Dispatchers.IO) {
            if (PreInstallDialog.shouldShowPreInstallDialog()) {
                val act = mainTabActivity
                val tasks = DownloadManager.getInstance(act).downloadTasks
                // A null task list becomes a null downloadList, which the check below treats the
                // same as an empty one.
                val downloadList = if (!tasks.isNullOrEmpty()) {
                    tasks.filter { task ->
                        val info = task.simpleDisplayInfo
                        // A task with no display info is checked with package "" and version 0.
                        val packageName = info?.packageName ?: ""
                        val versionCode = info?.versionCode?.toLong() ?: 0L

                        // A task is kept only if its file is on disk, the download succeeded, that
                        // version is not installed, and DownloadManager.isExists returns false.
                        return@filter FileSystemUtils.isPathExists(task.downloadFilePath)
                            && task.isSuccess
                            && !InstalledAppManager.getInstance(act).isInstalledWithVersion(versionCode, packageName)
                            && !DownloadManager.isExists(task)
                    }
                } else {
                    null
                }

                if (!downloadList.isNullOrEmpty()) {
                    val businessApps = downloadList.filter { it.isBusinessApp }.sortedWith(BusinessAppComparator())
                    val nonBusinessApps = downloadList.filter { !it.isBusinessApp }.sortedWith(NonBusinessAppComparator())
                    // Each group is sorted by its own comparator before they are joined, so no
                    // non-business app comes before a business app.
                    installSortedList = (businessApps + nonBusinessApps).toMutableList()
                }
            }
        }

        if (installSortedList.isNotEmpty()) {
            PreInstallDialog.showPreInstallDialog(mainTabActivity, installSortedList.toMutableList())
            val prefs = AppPreferences(mainTabActivity)
            DownloadReminderManager.getInstance()
            val showDownload = prefs.getInt2(0, "show_download")
            // For example, if show_download is 1, this calls setShowDownloadDialog(0). If it is 0
            // or -1, nothing is changed.
            if (showDownload != 0 && showDownload != -1) {
                prefs.setShowDownloadDialog(0)
            }
            return
        }

        // Reached only when no pre-install candidates were found, so the two dialogs are never
        // both shown by one call.
        AppPreferences(mainTabActivity).also { prefs ->
            DownloadReminderManager.getInstance()
            val showDownload = prefs.getInt2(0, "show_download")
            if (showDownload != 0 && showDownload != -1) {
                DownloadReminderManager.getInstance().showInstallDialog(mainTabActivity)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
