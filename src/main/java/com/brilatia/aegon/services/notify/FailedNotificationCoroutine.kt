/*
 * Posts one failure notification per failed download task, then a group summary on Android N and
 * later, and finally cancels the scope it was given. The manager builds each notification under
 * the shared group id and adds a click intent and an optional large icon. A notification reaches
 * updateTaskState only while the manager's pendingList, which grows by one title per post, stays
 * under the cap.
 */
package com.brilatia.aegon.services.notify

import android.graphics.Bitmap
import android.os.Build
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun failedNotificationCoroutine(
    failedTask: MutableList<DownloadTask>,
    manager: DownloadNotificationManager,
    scope: CoroutineScope
) {
    for (task in failedTask) {
        val failedTitle =
            manager.context.getString(R.string._name__download_failed, manager.getTaskTitle(task))
        var failedSub: MutableList<String> =
            mutableListOf(manager.context.getString(R.string.touch_to_download_it_again))
        val displayInfo = task.simpleDisplayInfo
        val packageName = displayInfo?.packageName ?: ""
        // task.hashCode() is used as the id here, as the click intent's request code and as the
        // statistics key, so all three refer to the same task.
        val failedNotification = failedSub.let {
            manager.buildNotification(
                task.hashCode(),
                failedTitle,
                manager.groupId.toString(),
                it
            )
        }
        failedNotification.setContentIntent(
            manager.buildClickPendingIntent(
                task.hashCode(),
                "failed",
                "download_fail_push",
                packageName
            ))
        // Only tasks with an icon URL fetch one; largeIconCoroutine can still return null, and the
        // Bitmap check skips that.
        if (task.simpleDisplayInfo?.iconUrl != null) {
            val largeIcon = largeIconCoroutine(manager, task)
            if (largeIcon is Bitmap) {
                failedNotification.setLargeIcon(largeIcon)
            }
        }
        // Only post while fewer than 200 failure notifications are tracked
        if (manager.pendingList.size < 200) {
            manager.updateTaskState(
                task,
                failedNotification
            )
            manager.pendingList.add(failedTitle)
            manager.sendPopStatistics(task.hashCode(), "download_fail_push")
            AppLogger.d(
                manager.tag,
                "failedNotification: ${task.hashCode()}"
            )
        }
    }

    // Group summary notification
    if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
        // The list must be non-empty, because the summary takes its title from the last task.
        val lastTask = failedTask[failedTask.size - 1]
        val failedAllTitle =
            manager.context.getString(
                R.string._name__download_failed,
                manager.getTaskTitle(lastTask)
            )
        val failedAllSub: MutableList<String> =
            mutableListOf(manager.context.getString(R.string.touch_to_download_it_again))
        val failedAllNotification = failedAllSub.let {
            manager.buildNotification(
                manager.groupId,
                failedAllTitle,
                manager.groupId.toString(),
                it
            )
        }.apply {
            // Marks this as the group summary, which is posted under manager.groupId rather than a
            // task hash.
            setGroupSummary(true)
        }
        manager.sendNotification(manager.groupId, failedAllNotification)
    }
    // Cancels the caller's scope, along with any other work still running in it.
    scope.cancel()
}
