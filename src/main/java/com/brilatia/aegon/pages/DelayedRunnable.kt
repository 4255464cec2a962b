/*
 * Runs one of several delayed actions chosen by type, casting target to the class that type
 * expects. Type 0 acts on a download management fragment opened from a notification. It reads the
 * intent's status extra and then checks paused downloads, installs a finished file or restarts a
 * failed download. Type 1 stops the battery optimisation animations and shows the finish page.
 */
package com.brilatia.aegon.pages

import android.text.TextUtils
import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.garbage.activity.BatteryOptPage
import com.brilatia.aegon.main.launcher.DownloadReminderManager
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.clean.activity.BatteryOptActivity
import com.brilatia.clean.activity.CleanMode
import app.patch.PatchTaskState

class DelayedRunnable(
    val target: Any,
    val type: Int,
) : Runnable {

    override fun run() {
        // The type must match the target's class; a mismatched pair fails with a
        // ClassCastException at the cast.
        when (type) {
            0 -> {
                val fragment = target as DownloadManagementFragment
                if (fragment.isSource5) {
                    DownloadReminderManager.getInstance()
                    AppLogger.d("ResumeTasksLog", "sourceNotification sourceNotification=fragment")
                    // A detached fragment has no activity to read the intent from, so the work
                    // stops here.
                    if (!fragment.isAdded) return
                    val activity = fragment.requireActivity()
                    val downloadStatus = activity.intent.getStringExtra("status")
                    AppLogger.d("ResumeTasksLog", "sourceNotification downloadStatus=$downloadStatus")

                    // A download still in progress needs no action, and an unknown or missing
                    // status falls through every branch.
                    if (TextUtils.equals(downloadStatus, "downloading")) {
                        return
                    } else if (TextUtils.equals(downloadStatus, "pause")) {
                        DownloadReminderManager.getInstance()
                            .checkPausedDownloads(activity, true)
                    } else if (TextUtils.equals(downloadStatus, "success")) {
                        val packageName = activity.intent.getStringExtra("package_name")
                        val downloadTask = DownloadManager.getInstance(activity).getTaskByPackageName(packageName)
                        // The install runs only when the task for the notified package has
                        // succeeded and still has a file path.
                        if (downloadTask != null && downloadTask.isSuccess && downloadTask.downloadFilePath != null) {
                            AssetFileManager.install(
                                activity,
                                downloadTask.downloadFilePath,
                                "ResumeTasksSourceNotification",
                                )
                        }
                    } else if (TextUtils.equals(downloadStatus, "failed")) {
                        val packageName = activity.intent.getStringExtra("package_name")
                        val downloadTask = DownloadManager.getInstance(activity).getTaskByPackageName(packageName)
                        downloadTask?.let {
                            // The failed task is restarted with a newly created patch state.
                            DownloadManager.startDownload(activity, it, PatchTaskState.create(), true, false, null)
                        }
                    }
                }
            }
            1 -> {
                val activity = target as BatteryOptActivity
                val view: BatteryOptPage = activity.batteryOptPage
                view.cancelAnimations()
                activity.showFinishPage(CleanMode.BATTERY_OPT)
            }
            else -> {
                (target as com.google.firebase.installations.FirebaseInstallations).id
            }
        }
    }
}
