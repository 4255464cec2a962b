/*
 * Decides which completed downloads still get a success notification and posts them through the
 * manager, built the same way as in successNotificationCoroutine. A task qualifies only if the app
 * described by its AppDigest is not already installed and the shared download_succ timestamp is
 * more than 86400000 ms (24 hours) old. That timestamp is re-read for every task and rewritten
 * after each post, so it carries state across loop iterations and across calls.
 */
package com.brilatia.aegon.services.notify

import android.graphics.Bitmap
import android.os.Build
import app.booster.task.InstalledAppManager
import com.brilatia.aegon.app.model.AppDigest
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * For each task whose app is not installed, posts a success notification if a day has passed, then
 * a group summary on N and later when one was posted, then cancels the scope.
 */
suspend fun successTasksCoroutine(
    successTasks: List<DownloadTask>,
    manager: DownloadNotificationManager,
    scope: CoroutineScope
) {
    var shown = false
    // With no stored time, getLong2 returns 0 and any current clock passes. After the first post
    // at time T, the next task sees now minus T near zero and is skipped, so one call posts at
    // most one task notification.
    successTasks.forEach { task ->
        val lastSuccessTime = manager.prefs.value.getLong2(0L, "download_succ")
        // At most one success push per day
        val overOneDay = System.currentTimeMillis() - lastSuccessTime > 86400000L
        // When AppDigest.parse yields null, the task counts as not installed and stays eligible.
        val appDigest = AppDigest.parse(task.userData)
        val context = manager.context
        val isInstalled =
            if (appDigest != null) InstalledAppManager.getInstance(context).matchesDigest(appDigest) else false
        AppLogger.flush()
        AppLogger.flush()

        if (!isInstalled && overOneDay) {
            val successTitle = context.getString(R.string.downloads_complete_push, manager.getTaskTitle(task))
            val successSub: MutableList<String> =
                mutableListOf(context.getString(R.string.touch_for_view_all_downloads))
            val displayInfoTask = task.simpleDisplayInfo
            val packageName = displayInfoTask?.packageName ?: ""
            val successNotification = successSub.let {
                manager.buildNotification(
                    task.hashCode(),
                    successTitle,
                    manager.groupId.toString(),
                    it
                )
            }
            successNotification.setContentIntent(
                manager.buildClickPendingIntent(
                    task.hashCode(),
                    "success",
                    "download_succ_push",
                    packageName
                ))
            if (task.simpleDisplayInfo?.iconUrl != null) {
                val largeIcon = largeIconCoroutine(manager, task)
                if (largeIcon is Bitmap) {
                    successNotification.setLargeIcon(largeIcon)
                }
            }
            manager.updateTaskState(
                task,
                successNotification
            )
            manager.sendPopStatistics(task.hashCode(), "download_succ_push")
            task.simpleDisplayInfo?.let { JsonUtils.toJsonWithExpose(it) }
            AppLogger.flush()
            // The time is written after the post, so the next iteration compares against it.
            manager.prefs.value.putLong2(System.currentTimeMillis(), "download_succ")
            shown = true
        }
    }

    // Group summary notification
    if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT && shown) {
        // Indexing is safe because shown is true only when the list had a task; the title comes
        // from the last task, which need not be the one that was posted.
        val lastTask = successTasks[successTasks.size - 1]
        val successAllTitle = manager.context.getString(R.string.downloads_complete_push, manager.getTaskTitle(lastTask))
        val successAllSub: MutableList<String> =
            mutableListOf(manager.context.getString(R.string.touch_for_view_all_downloads))
        val successAllNotification = successAllSub.let {
            manager.buildNotification(
                manager.groupId,
                successAllTitle,
                manager.groupId.toString(),
                it
            )
        }.apply {
            setGroupSummary(true)
        }
        manager.sendNotification(manager.groupId, successAllNotification)
    }
    // Runs whether or not anything was shown, and cancels the caller's scope.
    scope.cancel()
}
