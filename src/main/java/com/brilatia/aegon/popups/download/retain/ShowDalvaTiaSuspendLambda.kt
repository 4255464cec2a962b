/*
 * Chooses and shows a retain dialog on this activity. It first asks DownloadManager for a retain
 * candidate and parses its StayPopUp config. If either is missing, it falls back to the currently
 * downloading task, skips award apps, and shows the plain dialog. If both exist, it loads the logo
 * and shows AwardDownloadingRetainDialog, or the plain dialog when the logo is empty. Each show is
 * recorded on statTracker, and nothing is shown once the activity is finishing or destroyed.
 */
package com.brilatia.aegon.popups.download.retain

import android.app.Activity
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.utils.AppLogger

/**
 * Show retain popup dialog
 */
suspend fun Activity.showDalvaTia() {
    val downloadTask = DownloadManager.getInstance(this).getRetainCandidateTask()
    val stayPopUp = DownloadingRetainManager.getStayPopUp(downloadTask)

    if (downloadTask == null || stayPopUp == null) {
        val mostDownloadTask = DownloadManager.getInstance(this).getDownloadingTask()
        if (mostDownloadTask != null && !mostDownloadTask.isAwardApp()) {
            // Shows unless the activity is finishing or destroyed.
            if (!(isFinishing || isDestroyed)) {
                DownloadRetainDialog(this, mostDownloadTask).show()
                DownloadingRetainManager.statTracker.recordShowTimes()
            } else {
                AppLogger.e("DownloadingRetainLog", "activity 2 is destroyed.")
            }
        }
    } else {
        // loadImage suspends on the IO dispatcher, so the activity state is checked only after it
        // returns.
        val imageDrawable = DownloadingRetainManager.loadImage(this, stayPopUp.logo)
        if (imageDrawable == null) {
            AppLogger.e("DownloadingRetainLog", "imageDrawable is null.")
            return
        }

        if (!(isFinishing || isDestroyed)) {
            // An empty logo has still gone through loadImage above; here it selects the plain
            // dialog instead of the award dialog.
            if (stayPopUp.logo.isNullOrEmpty()) {
                DownloadRetainDialog(this, downloadTask).show()
                DownloadingRetainManager.statTracker.recordShowTimes()
            } else {
                AwardDownloadingRetainDialog(this, downloadTask, imageDrawable).show()
                DownloadingRetainManager.statTracker.recordShowTimes()
            }
        } else {
            AppLogger.e("DownloadingRetainLog", "activity is destroyed.")
        }
    }
}
