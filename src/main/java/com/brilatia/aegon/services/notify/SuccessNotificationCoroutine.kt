/*
 * Posts the success notification for one finished download, with a click intent, an optional large
 * icon and the app's small icon, then records the post time and statistics. It stores the time
 * under download_succ, the same value successTasksCoroutine reads, so a post here starts that
 * function's one-day gap. Unlike that function, this path checks neither install state nor the
 * gap, and it takes no scope to cancel.
 */
package com.brilatia.aegon.services.notify

import android.graphics.Bitmap
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R

suspend fun successNotificationCoroutine(task: DownloadTask, manager: DownloadNotificationManager) {
    val successTitle = manager.context.getString(R.string.downloads_complete_push, manager.getTaskTitle(task))
    var successSub: MutableList<String> =
        mutableListOf(manager.context.getString(R.string.touch_for_view_all_downloads))
    val displayInfo = task.simpleDisplayInfo
    val packageName = displayInfo?.packageName ?: ""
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
    successNotification.setSmallIcon(R.drawable.ic_notification)
    manager.updateTaskState(
        task,
        successNotification
    )
    // putLong2 takes the value first and the key second.
    manager.prefs.value.putLong2(System.currentTimeMillis(), "download_succ")
    manager.sendPopStatistics(task.hashCode(), "download_succ_push")
    task.simpleDisplayInfo?.let { JsonUtils.toJsonWithExpose(it) }
    AppLogger.flush()
}
