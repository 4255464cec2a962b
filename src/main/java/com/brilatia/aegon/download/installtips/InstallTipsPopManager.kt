/*
 * Keeps install-reminder download records in step between the allBusinessDownloadTasks table and
 * the cached DownloadTaskDao.shared.tasks list, and turns one record into an install notification.
 * deleteTaskByTags resolves a downloadId from tags, falling back to a package-name lookup in the
 * cache, then passes it to deleteTask. deleteTask removes the database row first and the cached
 * entry second. showTask builds a PushData whose deeplink carries the package name and
 * sourcePushId, then hands it to the push adapter from a GlobalScope coroutine.
 */
package com.brilatia.aegon.download.installtips

import android.text.TextUtils
import app.globals.AppContextHolder
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.downloadtask.db.DownloadTaskDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LoggerFactory
import app.push.InstallTipsPushAdapter

object InstallTipsPopManager {


    /**
     * Used both as the PushData id and as source_push_id inside every deeplink built by showTask.
     */
    val sourcePushId = 1007L

    private val pushManager = InstallTipsPushAdapter()
    val logger = LoggerFactory.getLogger("InstallPopManager|BasePushManager")
    /**
     * Assigned inside the coroutine launched by showTask, just before prepare, so right after
     * showTask returns it may still hold the previous task.
     */
    var currentTask: BusinessDownloadTask? = null
    fun deleteTask(downloadId: String) {
        logger.info("---------try-deleteTask------$downloadId")
        val trashDao = DownloadTaskDao.shared
        try {
            // A failed delete is only reported to Crashlytics, and the cached list is still pruned
            // below.
            trashDao.helper.writableDatabase.delete(
                "allBusinessDownloadTasks",
                "downloadId=?",
                arrayOf(downloadId)
            )
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        val tasks = trashDao.tasks
        // Returning right after remove stops iteration over the list just changed. Only the first
        // cached entry with this id is removed.
        for (task in tasks) {
            if (task.getDownloadId() == downloadId) {
                tasks.remove(task)
                return
            }
        }
        AppLogger.logDebug()
    }

    fun deleteTaskByTags(tags: Map<String, Any?>) {
        logger.info("---------try-deleteTask------")
        if (!tags.containsKey("apk_download_id")) {
            logger.info("---------try-deleteTask--no-containsKey--")
            return
        }
        var downloadId = tags["apk_download_id"]
        if (downloadId == null || TextUtils.isEmpty(downloadId.toString())) {
            val packageName = tags["package_name"]
            if (packageName != null && !TextUtils.isEmpty(packageName.toString())) {
                val tasks = DownloadTaskDao.shared.tasks
                // No break here: if several cached tasks share the package name, the last match
                // supplies the id.
                for (task in tasks) {
                    if (task.getPackageName() == packageName) {
                        logger.info("---------try-deleteTask--packageName-${packageName}--")
                        downloadId = task.getDownloadId()
                    }
                }
            }
        }
        // Reached when tags have no usable id and no cached task matches package_name, so nothing
        // is deleted.
        if (downloadId == null || TextUtils.isEmpty(downloadId.toString())) {
            logger.info("---------try-deleteTask--downloadId-isEmpty--")
            return
        }
        deleteTask(downloadId.toString())
    }

    fun showTask(task: BusinessDownloadTask) {
        logger.info("----------start--install---pop-------${JsonUtils.toJsonSafely(JsonUtils.getGson(), task)}")
        val playExtras = task.getExtras()

        val packageName = task.getPackageName()

        val name = task.getAppName() + " " + AppContextHolder.context.getString(R.string.download_completed)
        val contentText = AppContextHolder.context.getString(R.string.click_to_install_it)
        val deeplink: String =
            "appmarket://start-update-activity?source_type=2&source_push_id=$sourcePushId&source_pop_type=INSTALL_POP&tabParam=download&package_name=$packageName&status=success"

        val pushData = PushData(
            sourcePushId,
            "INSTALL_POP",

            name,
            contentText,
            "",

            playExtras,
            "",

            deeplink,
            null,
            hashMapOf("package_name" to task.getPackageName()),
            "",
            -1
        )

        GlobalScope.launch {
            currentTask = task
            pushManager.prepare(pushData)
        }

    }


}
