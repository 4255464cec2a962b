/*
 * Runs when merging a patch into an APK times out, and does nothing if the activity has no
 * download task. It records the failure together with the patch details. For a
 * QDDownloadTaskInternal with a package name, it drops the stored patch result, removes any
 * existing download for that package and schedules a full download. Last, it posts the error view
 * to the main thread.
 */
package com.brilatia.components.xinstaller

import android.os.Handler
import android.os.Looper
import app.handler.MainHandler
import app.patchupdate.DownloadStats
import app.patchupdate.PatchUpdateManager
import com.brilatia.aegon.db.table.QDDownloadTaskInternal
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.person.activity.MultiTaskRunnable
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike

class MergeTimeoutTask(private val activity: XInstallerActivity) : Runnable {

    override fun run() {
        val activity = activity
        if (activity.downloadTask != null) {
            val downloadStats = DownloadStats.getInstance()
            val task = activity.downloadTask
            val errorMessage = activity.getString(R.string.installer_merging_apk_timeout)
            // The stat map starts from the task's standard download params, then adds the timeout
            // text, the patch md5, algorithm and URL, and the version code; missing values go in
            // as null.
            val map = downloadStats.buildStatParams(task).toMutableMap()
            map["fail_desc"] = errorMessage
            map["cut_ecod_md5"] = task?.patchUpdateInfo?.cutEcodMd5
            map["algorithm"] = task?.patchUpdateInfo?.algorithm
            map["url"] = task?.patchUpdateInfo?.downloadUrl
            map["version_code"] = task?.simpleDisplayInfo?.versionCode

            DatongTracker.track("AppFailIncrementalSynthesis", map)
            val downloadTask = activity.downloadTask!!
            val message = activity.getString(R.string.installer_merging_apk_timeout)
            AppLogger.logError()

            val patchUpdateManager = PatchUpdateManager.getInstance()

            // Fall back from the patch update to a full download of the app
            if (downloadTask is QDDownloadTaskInternal) {
                val packageName = downloadTask.simpleDisplayInfo.packageName
                if (!packageName.isNullOrEmpty()) {
                    // The package name keys both the patch result map and the download lookup
                    // below, so an empty one skips the whole fallback.
                    patchUpdateManager.updateResults.remove(packageName)

                    downloadTask.changePatchUpdateToFullDownload()
                    // The new task copies display, completion, stat and user data from the old one
                    // but carries no patch info.
                    val newTask = DownloadTask.Builder(downloadTask.asset).apply {
                        simpleDisplayInfo = downloadTask.simpleDisplayInfo
                        completeAction = downloadTask.completeAction
                        statInfo = downloadTask.statInfo
                        userData = downloadTask.userData
                        patchUpdateInfo = null
                    }.build()
                    val context = CommunityApplicationLike.getContext()
                    val manager = DownloadManager.getInstance(context)
                    val findTask = manager.findTaskByPackage(packageName)

                    // A task already registered for the package is removed from each bound
                    // download service and from the manager before the new one is queued.
                    if (findTask != null) {
                        manager.ultraBinder?.let { binder ->
                            val ultraService = binder.service
                            ultraService.getDownloadTask(findTask.asset)?.remove(true)
                        }
                        manager.qdBinder?.let { binder ->
                            val qdService = binder.service
                            qdService.getDownloadTask(findTask.asset)?.remove()
                        }
                        DownloadManager.removeTask(packageName)
                    }

                    // The new task is not started here; MultiTaskRunnable gets it on the main
                    // handler after 2000 ms.
                    MainHandler.getHandler().postDelayed(MultiTaskRunnable(newTask, 2), 2000)
                }
            }

            Handler(Looper.getMainLooper()).post(
                ShowErrorRunnable(activity, message)
            )
        }

    }
}
