/*
 * Posts and maintains the app's download notifications: one notification summarizing active
 * downloads (also passed to startForeground), one for paused downloads, and per-task result
 * notifications for finished or failed tasks grouped under a shared key.
 * updateDownloadNotification is the entry point. It sorts the given tasks by state, cancels
 * notifications whose state bucket is empty, then posts the needed ones through buildNotification.
 * Result notifications use the task's hashCode as id and are tracked in process-wide lists in the
 * companion object. These lists cap how many stay visible, and DownloadNotificationReceiver also
 * edits them when the user dismisses one. Every post goes to channel "0x1001", created on demand
 * before each notify.
 */
package com.brilatia.aegon.services.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.synetix.components.downloader.utils.FileLinkUtils
import com.synetix.components.downloader.utils.NotificationChannelFactory
import com.synetix.components.downloader.utils.ProcessInfoUtils
import com.community.application.CommunityApplicationLike
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.push.base.GmsChannelHelper
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ManifestParser
import com.brilatia.aegon.utils.NetworkUtils
import com.zendedex.community.R
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import notifyreport.PreferencesHolder

class DownloadNotificationManager(@JvmField val context: Context) {
    internal val tag: String = DownloadNotificationManager::class.java.simpleName
    private val notificationManager = lazy {
        NotificationManagerCompat.from(context)
    }

    internal val prefs = lazy {
        AppPreferences(context)
    }
    /**
     * Builder of the current downloading notification. It is kept so that a progress update with
     * the same task names can modify and repost it, instead of building a new one and calling
     * startForeground again.
     */
    private var downloadingBuilder: NotificationCompat.Builder? = null
    /**
     * Fixed ids for the downloading, paused and group notifications, each the ManifestParser value
     * for its key times 10. They share the id space with per-task ids, which are task hash codes.
     */
    private val downloadingId = ManifestParser.getRequesterType("REQUESTER_DOWNLOAD_ING") * 10
    private val pauseId = ManifestParser.getRequesterType("REQUESTER_DOWNLOAD_PAUSE") * 10
    internal val groupId = ManifestParser.getRequesterType("REQUESTER_DOWNLOAD_GROUP") * 10
    /**
     * Comma-joined names shown in the last downloading notification. Null means none is showing,
     * so the next downloading update builds a fresh builder.
     */
    private var lastNames: String? = null
    /**
     * Title of the last paused notification. A repeat of the same title still reposts but skips
     * the impression report.
     */
    private var lastTitle: String? = null
    internal val pendingList = ArrayList<String>()

    /**
     * Cap on visible success notifications, read from preferences as a string. updateTaskState
     * parses it and keeps 3 if parsing fails.
     */
    private val succNum = lazy {
        getPrefs().getString2("success_push", "3")
    }

    private val failedNum = lazy {
        getPrefs().getString2("failed_push", "3")
    }

    /**
     * Accessors to the companion lists, so these ids are shared by every manager instance and by
     * DownloadNotificationReceiver.
     */
    object NotificationIds {
        fun getFailedIds(): CopyOnWriteArrayList<Int> = failedIds.value
        fun getSuccessIds(): CopyOnWriteArrayList<Int> = successIds.value
    }

    // Loads the large icon off the main thread
    private suspend fun loadLargeIcon(task: DownloadTask): Bitmap? = withContext(Dispatchers.IO) {
        // decodeResource can return null, so notifyResult sets the large icon only when this is
        // non-null.
        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_large_notificaion)
    }

    /**
     * Records a finished task's notification id (its hashCode) in the success or failed list and
     * posts the notification. Each list acts as a bounded queue: when its size equals the cap, the
     * oldest id is cancelled first. Example with cap 3 and failed ids [a, b, c]: a new failed id d
     * cancels a, leaving [b, c, d]. The id is also added once to downloadIds, which
     * updateDownloadNotification checks so it does not post the same result twice.
     */
    internal fun updateTaskState(task: DownloadTask, builder: NotificationCompat.Builder) {
        val hashCode = task.hashCode()
        var failedSize = 3
        var successSize = 3
        try {
            // A non-numeric preference value throws NumberFormatException here, and the default of
            // 3 stays.
            successSize = succNum.value.toInt()
        } catch (e: Exception) {
            // ignored: fallback to default values
        }
        try {
            failedSize = failedNum.value.toInt()
        } catch (e: Exception) {
            // ignored: fallback to default values
        }

        if (task.isFailed) {
            if (NotificationIds.getFailedIds().size == failedSize) {
                removeNotificationId(NotificationIds.getFailedIds()[0])
            }
            NotificationIds.getFailedIds().add(hashCode)
        }
        if (task.isSuccess) {
            if (NotificationIds.getSuccessIds().size == successSize) {
                removeNotificationId(NotificationIds.getSuccessIds()[0])
            }
            NotificationIds.getSuccessIds().add(hashCode)
        }
        if (!downloadIds.value.contains(hashCode)) {
            downloadIds.value.add(hashCode)
        }
        sendNotification(hashCode, builder)
    }

    // Shows the notification of a finished task, grouped under the group id
    private suspend fun notifyResult(task: DownloadTask) {
        val hashCode = task.hashCode()
        // groupId only becomes the group key suffix, and the empty line list leaves the content
        // text and ticker empty. Because the id is not downloadingId, the notification is
        // auto-cancelled on tap.
        val builder = buildNotification(hashCode, getTaskTitle(task), groupId.toString(), ArrayList())
        // Suspends while the icon is decoded on the IO dispatcher, so the caller's Main coroutine
        // is not blocked.
        val largeIcon = loadLargeIcon(task)
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        updateTaskState(task, builder)
    }

    /**
     * Drops an id from whichever result list holds it and cancels its notification. Once both
     * lists are empty, the group summary id is cancelled too. downloadIds is left unchanged, so a
     * later update will not repost this task.
     */
    private fun removeNotificationId(notificationId: Int) {
        if (NotificationIds.getFailedIds().contains(notificationId)) {
            NotificationIds.getFailedIds().remove(notificationId)
        }
        if (NotificationIds.getSuccessIds().contains(notificationId)) {
            NotificationIds.getSuccessIds().remove(notificationId)
        }
        getNotificationManager().cancel(notificationId)

        if (NotificationIds.getSuccessIds().isEmpty()
            && NotificationIds.getFailedIds().isEmpty()
        ) {
            getNotificationManager().cancel(groupId)
        }
    }

    private fun getPrefs(): AppPreferences {
        return prefs.value
    }

    private fun getNotificationManager(): NotificationManagerCompat {
        return notificationManager.value
    }
    /**
     * Reconciles notifications with the current task list after downloadTask changes state.
     * endDownloadTasks supplies the state of every task, while downloadTask decides which kinds of
     * notification this call may post. Success and failure results are posted from Main-dispatcher
     * coroutines, so they appear after this method returns.
     */
    fun updateDownloadNotification(
        downloadTask: DownloadTask,
        endDownloadTasks: ArrayList<DownloadTask>,
        remove: Boolean,
        service: Service
    ) {
        // Removal skips the permission check and every other update.
        if (remove) {
            removeNotificationId(downloadTask.hashCode())
            return
        }

        // With notifications disabled, nothing is cancelled or posted, and lastNames keeps its old
        // value.
        if (!getNotificationManager().areNotificationsEnabled()) {
            logger.info("updateDownloadNotification skip: notification permission disabled")
            return
        }
        val downloadingTasks = ArrayList<DownloadTask>()
        val pausedTasks = ArrayList<DownloadTask>()
        val successTasks = ArrayList<DownloadTask>()
        val failedTasks = ArrayList<DownloadTask>()
        // The checks are independent, so a task whose flags overlap lands in more than one bucket.
        // Canceled and aborted tasks both count as paused.
        for (task in endDownloadTasks) {
            if (task.isDownloading) downloadingTasks.add(task)
            if (task.isCanceled || task.isAborted) pausedTasks.add(task)
            if (task.isSuccess) successTasks.add(task)
            if (task.isFailed) failedTasks.add(task)
        }
        // With no active downloads, the service leaves the foreground state and removes its
        // notification, the downloading id is cancelled, and lastNames is cleared. The next
        // download then gets a new builder and a new startForeground.
        if (downloadingTasks.isEmpty()) {
            service.stopForeground(true)
            getNotificationManager().cancel(downloadingId)
            lastNames = null
        }
        if (pausedTasks.isEmpty()) {
            this.getNotificationManager().cancel(pauseId)
        }
        if (failedTasks.isEmpty()) {
            // Removing inside the loop works because a CopyOnWriteArrayList iterator walks a
            // snapshot taken when the loop starts.
            for (failedId in NotificationIds.getFailedIds()) {
                NotificationIds.getFailedIds().remove(failedId)
                getNotificationManager().cancel(failedId)
            }
            if (NotificationIds.getSuccessIds().isEmpty() && NotificationIds.getFailedIds()
                    .isEmpty()
            ) {
                this.getNotificationManager().cancel(groupId)
            }
        }

        // && binds tighter than ||. The paused notification is therefore shown when the network
        // type code is 2, or when there is no connection and this task was canceled.
        if (NetworkUtils.getNetworkTypeCode(context) == 2
            || !NetworkUtils.isNetworkConnected(context) && downloadTask.isCanceled
        ) {
            showPausedNotification(pausedTasks)
        }
        // The current task is posted on its own. The loop then posts any other successful task not
        // yet in downloadIds, skipping downloadTask so it is not posted twice.
        if (successTasks.isNotEmpty() && downloadTask.isSuccess) {
            if (downloadTask.isSuccess) {
                CoroutineScope(Dispatchers.Main).launch {
                    notifyResult(downloadTask)
                }
            }
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                for (task in successTasks) {
                    if (task != downloadTask && !downloadIds.value.contains(task.hashCode())) {
                        scope.launch { notifyResult(task) }
                    }
                }
            }
        }

        // Unlike the success branch, downloadTask itself goes through the downloadIds check, so a
        // failed task that was already posted is not posted again.
        if (failedTasks.isNotEmpty() && downloadTask.isFailed) {
            val scope = CoroutineScope(Dispatchers.Main)
            scope.launch {
                for (task in failedTasks) {
                    if (!downloadIds.value.contains(task.hashCode())) {
                        scope.launch { notifyResult(task) }
                    }
                }
            }
        }

        if (downloadingTasks.isNotEmpty() && downloadTask.isDownloading) {
            val names = ArrayList<String>()
            var progress = 0
            // Percentages are summed across tasks. Example: two downloads at 40 and 70 give
            // progress 110, and calculateProgress returns a maximum of 200.
            for (task in downloadingTasks) {
                names.add(getTaskTitle(task))
                progress += task.downloadPercent.toInt()
            }
            val (maxProgress, progress1) = calculateProgress(progress, names)

            val title = context.resources.getQuantityString(
                R.plurals._count__item_is_downloading,
                names.size,
                names.size
            )
            val content = TextUtils.join(", ", names)
            logger.info("downloadingNotification $downloadingId, title: $title, names: $content")
            // Same task names as last time: the kept builder is updated and reposted, without
            // startForeground or another impression report. If that builder is null, nothing is
            // posted.
            if (lastNames == content) {
                val builder = downloadingBuilder
                if (builder != null) {
                    builder.setContentTitle(title)
                    builder.setContentText(content)
                    builder.setProgress(maxProgress, progress1, false)
                    getNotificationManager().notify(downloadingId, builder.build())
                }
            } else {
                // New set of names: a fresh notification is built, made the foreground
                // notification, and reported as one impression.
                lastNames = content
                val builder =
                    buildNotification(downloadingId, title, downloadingId.toString(), names
                    )
                downloadingBuilder = builder
                builder.setContentIntent(
                    buildClickPendingIntent(downloadingId, "downloading", "downloading_push", ""))
                builder.setProgress(maxProgress, progress1, false)
                val notificationManager = getNotificationManager()
                val channel = createNotificationChannel()
                if (channel != null) {
                    notificationManager.createNotificationChannel(channel)
                }
                logger.info("downloadingNotification $downloadingId, title: $title, names: $content")

                // An exception from startForeground is logged and the notification is posted
                // directly, so the impression report below still runs.
                try {
                    service.startForeground(downloadingId, builder.build())
                } catch (e: Exception) {
                    logger.info("startForeground failed: $e")
                    notificationManager.notify(downloadingId, builder.build())
                }
                sendPopStatistics(downloadingId, "downloading_push")
            }
        }
    }

    internal fun getTaskTitle(task: DownloadTask): String {
        // Title order: the simpleDisplayInfo title, then the asset name, then the localized
        // "unknown" string.
        return if (task.simpleDisplayInfo != null) task.simpleDisplayInfo.title else if (task.asset.name != null) task.asset.name else context
            .getString(R.string.unknown)
    }

    /**
     * Posts the paused notification, and reports an impression only when its title differs from
     * the last one. An empty list returns without cancelling anything; updateDownloadNotification
     * cancels pauseId itself.
     */
    fun showPausedNotification(pausedTasks: ArrayList<DownloadTask>) {
        if (pausedTasks.isEmpty()) return
        val names = ArrayList<String>()
        var progress = 0
        for (task in pausedTasks) {
            names.add(getTaskTitle(task))
            progress += task.downloadPercent.toInt()
        }
        if (names.isEmpty()) return
        val (maxProgress, progress1) = calculateProgress(progress, names)

        // Example: with three paused tasks, the title is formatted from the first name and 2, the
        // count of the others.
        val title: String = if (names.size > 1) {
            context.getString(R.string.push_downloads_pause, names[0], names.size - 1)
        } else {
            context.getString(R.string.push_download_pause, names[0])
        }
        val ps = ArrayList<String>()
        ps.add(context.getString(R.string.touch_for_view_continue))
        val builder: NotificationCompat.Builder =
            buildNotification(pauseId, title, pauseId.toString(), ps)
        builder.setContentIntent(buildClickPendingIntent(pauseId, "pause", "download_pause_push", ""))
        builder.setProgress(maxProgress, progress1, false)
        // The icon is decoded on the calling thread here, unlike in loadLargeIcon.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_large_notificaion))
        val notificationManager = getNotificationManager()
        val channel = createNotificationChannel()
        if (channel != null) {
            notificationManager.createNotificationChannel(channel)
        }
        logger.info("downloadingNotification " + downloadingId + ", title: " + title)
        notificationManager.notify(pauseId, builder.build())
        // The notification above is reposted on every call, but the report below runs only for a
        // new title.
        if (lastTitle != null) {
            if (lastTitle == title) {
                return
            }
        }
        lastTitle = title
        sendPopStatistics(downloadingId, "download_pause_push")
        TextUtils.join(", ", names)
        AppLogger.trace()
    }

    /**
     * Reports an "imp" event with pop parameters built from the id and scope. The new View only
     * carries the element params for DatongTracker and is never attached to a window.
     */
    internal fun sendPopStatistics(downloadingId: Int, scope: String) {
        val keyValues = PreferencesHolder.buildPopParams(downloadingId, scope)
        val view = View(context)
        DatongTracker.setElementParams(view, "pop", keyValues, false)
        DatongTracker.reportEvent("imp", view, keyValues, null)
        keyValues.toString()
        AppLogger.trace()
    }

    /**
     * Posts a result notification after removing any actions the builder carries, creating the
     * channel first on API 26 and later.
     */
    internal fun sendNotification(id: Int, builder: NotificationCompat.Builder) {
        builder.clearActions()
        val notificationManager = getNotificationManager()
        val channel = createNotificationChannel()
        if (channel != null) {
            notificationManager.createNotificationChannel(channel)
        }
        logger.info("downloadingNotification $id, sendNotify")
        notificationManager.notify(id, builder.build())
    }


    /**
     * Builds the common notification shape. message is not shown: it only suffixes the group key,
     * so notifications passing the same value group together. The push lines, joined with commas,
     * become the content text and ticker.
     */
    internal fun buildNotification(
        id: Int,
        title: String,
        message: String,
        push: MutableList<String>
    ): NotificationCompat.Builder {
        // This channel id must match the one in createNotificationChannel.
        val builder = NotificationCompat.Builder(context, "0x1001")
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(title)
        builder.setContentText(TextUtils.join(", ", push))
        builder.setTicker(TextUtils.join(", ", push))
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        builder.setGroup(context.packageName + "_" + message)
        builder.setOnlyAlertOnce(true)
        builder.setDefaults(Notification.DEFAULT_LIGHTS)
        // On dismissal, this sends "remove" with the id to DownloadNotificationReceiver, which
        // drops the id from the result lists.
        val deleteIntent = Intent(context, DownloadNotificationReceiver::class.java)
        deleteIntent.action = "remove"
        deleteIntent.putExtra("notification_id", id)
        // The id doubles as the request code, so each notification keeps its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces an older one for the same id with the new extras.
        // FLAG_IMMUTABLE only exists from API 23, hence the version check.
        val deletePendingIntent = PendingIntent.getBroadcast(
            context,
            id,
            deleteIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

            else PendingIntent.FLAG_CANCEL_CURRENT
        )
        builder.setDeleteIntent(deletePendingIntent)
        // Only the downloading notification stays after being tapped.
        builder.setAutoCancel(id != downloadingId)
        builder.setOngoing(false)
        return builder
    }



    /**
     * Click intent that opens AppManagerActivity. It carries the status, the content value used
     * for reports, the notification id, and pushGoesTo under "package_name". It follows the same
     * request code and flag rules as the delete intent.
     */
    internal fun buildClickPendingIntent(
        notificationId: Int,
        status: String,
        content: String,
        pushGoesTo: String
    ): PendingIntent {
        val intent = Intent(context, AppManagerActivity::class.java)
        intent.action = "click"
        intent.putExtra("status", status)
        intent.putExtra("package_name", pushGoesTo)
        intent.putExtra("content", content)
        intent.putExtra("notification_id", notificationId)
        val contentPendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivities(
                context,
                notificationId,
                arrayOf(intent),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivities(
                context,
                notificationId,
                arrayOf(intent),
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        return contentPendingIntent
    }

    /**
     * Clears every trace of the task named by fileName: its id leaves all three lists and its
     * notification is cancelled. An empty name or an unknown task returns without effect. The
     * group summary is cancelled here when downloadIds becomes empty, not when the two result
     * lists do.
     */
    fun cancelDownload(fileName: String?) {
        if (TextUtils.isEmpty(fileName)) return
        val task: DownloadTask = DownloadManager.getInstance(context).getTask(fileName) ?: return
        val hashCode: Int = task.hashCode()
        downloadIds.value.remove(hashCode)
        NotificationIds.getFailedIds().remove(hashCode)
        NotificationIds.getSuccessIds().remove(hashCode)
        getNotificationManager().cancel(hashCode)
        if (downloadIds.value.isEmpty()) {
            getNotificationManager().cancel(groupId)
        }
        AppLogger.trace()
    }

    /**
     * Process-wide state: the ids live here, so they outlast any manager instance and are shared
     * with the receiver. CopyOnWriteArrayList lets the Main coroutines, the service calls and the
     * receiver iterate while others change the lists, without ConcurrentModificationException.
     */
    companion object {
        val logger = Logger2("DownloadNotificationManagerLog")
        val downloadIds = lazy { CopyOnWriteArrayList<Int>() }
        val failedIds = lazy { CopyOnWriteArrayList<Int>() }
        val successIds = lazy { CopyOnWriteArrayList<Int>() }

        /**
         * Returns null below API 26, where channels do not exist, and callers then notify without
         * creating one. The id matches the builder's "0x1001", and the name is the localized
         * "download" string. Recreating an existing channel is allowed, so callers run this before
         * every post.
         */
        fun createNotificationChannel(): NotificationChannel? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannelFactory.createChannel(
                    "0x1001", CommunityApplicationLike.getContext().getString(R.string.download)
                )
                GmsChannelHelper.setChannelDescription(channel)
                ProcessInfoUtils.enableLights(channel)
                NotificationBuilderFactory.applyDefaults(channel)
                NotificationChannelConfigurer.configure(channel)
                FileLinkUtils.setBadgeVisible(channel)
                return channel
            }
            return null
        }

        /**
         * max always ends up equal to names.size, so progress1 always equals progress. The bar's
         * maximum is therefore 100 per task, and its value is the summed percentages. Example:
         * three names with progress 150 give (300, 150); an empty list gives (0, progress).
         */
        fun calculateProgress(
            progress: Int,
            names: ArrayList<String>
        ): Pair<Int, Int> {
            val size = names.size
            val max: Int = if (size > 0 && names.size > 0) {
                names.size
            } else {
                0
            }
            val maxProgress = max * 100
            val progress1 = (max - names.size) * 100 + progress
            return maxProgress to progress1
        }

    }
}
