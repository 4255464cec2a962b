/*
 * Opens the manager page on its downloads section, then hands each task's downloaded file to
 * AssetFileManager for installation. The given source tag is passed along, and there is a pause
 * before each task.
 */
package com.brilatia.aegon.utils.msic

import android.content.Context
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun startManagerOrAutoInstallMultiApps(
    mContext: Context, taskList: List<DownloadTask>, activeSource: String
) {
    try {
        AppNavigator.openManager(
            mContext,
            4,
            mContext.getString(R.string.manager_page_values_downloads),
            LinkedHashMap()
        )
        // The pause also comes before the first task, so three tasks take at least 1.8 seconds.
        // installFile runs back on the caller's dispatcher.
        taskList.forEach { task ->
            // Short pause before handing each task to the installer
            withContext(Dispatchers.IO) { delay(600L) }
            AssetFileManager.installFile(
                mContext, task.downloadFilePath, "unknown", activeSource
            )
        }
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
