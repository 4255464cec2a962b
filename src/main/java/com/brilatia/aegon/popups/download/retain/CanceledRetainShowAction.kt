/*
 * Shows the cancelled-download retention dialog for the first business downloading task of the
 * activity's DownloadManager. Each showing is recorded in the shared frequency manager from
 * RetainLazyHolder.
 */
package com.brilatia.aegon.popups.download.retain

import android.app.Activity

import com.brilatia.aegon.download.DownloadManager
import com.google.android.gms.measurement.internal.z0_2

class CanceledRetainShowAction(
    private val activity: Activity,
) {

    fun show() {
        val downloadManager = DownloadManager.getInstance(activity)
        val businessDownloadingTasks = downloadManager.getBusinessDownloadingTasks()

        if (businessDownloadingTasks.isEmpty()) {
            z0_2.b("CanceledRetainLog", "businessDownloadingTasks is empty")
            return
        }

        // 只判断第一个任务的状态
        val firstValidTask = businessDownloadingTasks.firstOrNull()

        firstValidTask?.let { task ->
            if (activity.isFinishing || activity.isDestroyed) return

            val dialog = CanceledDownloadRetainDialog(activity, task)
            dialog.show()
            RetainLazyHolder.manager.recordShowTimes()
        }
    }
}
