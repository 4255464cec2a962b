/*
 * When the user-present broadcast arrives, under either action string in the first branch,
 * dispatches TopOnService code 1010 and re-shows an install reminder for a recently finished
 * download. It filters DownloadTaskDao.shared.tasks by end time and reads a semicolon-separated
 * package priority list from RainbowConfigManager's highTopPackageNames. The chosen task is then
 * passed to InstallTipsPopManager.showTask.
 */
package com.brilatia.aegon.event.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.brilatia.aegon.download.installtips.BusinessDownloadTask
import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import com.brilatia.aegon.utils.AppLogger
import app.config3.RainbowConfigManager
import app.downloadtask.db.DownloadTaskDao
import app.event.EventDispatcher
import app.topon.plugin.TopOnService
import logging.LoggerFactory

class ScreenActionReceiver : BroadcastReceiver() {
    private val logger = LoggerFactory.getLogger("PopUps|PopUpViewManager")
    override fun onReceive(context: Context?, intent: Intent?) {
        logger.info("收到Intent Action通知： ${intent?.action}")
        when (intent?.action) {
            Intent.ACTION_USER_PRESENT, "ionia.intent.action.USER_PRESENT" -> {
                EventDispatcher.getInstance().dispatch(TopOnService("1010"))
                // Only tasks that finished within the last two days are shown again
                val recentTasks = DownloadTaskDao.shared.tasks.filter {
                    // End times are parsed as epoch milliseconds. A non-numeric value makes toLong
                    // throw NumberFormatException, which ends onReceive after the 1010 event but
                    // before any reminder is shown.
                    it.getEndDownloadTime().toLong() > System.currentTimeMillis() - 172800000
                }
                if (recentTasks.isEmpty()) {
                    InstallTipsPopManager.logger.info("----------showCacheTask---isEmpty-------")
                } else {
                    InstallTipsPopManager.logger.info("----------showCacheTask-----start-----")
                    val highTopPackageNames = RainbowConfigManager.getConfig("highTopPackageNames").orEmpty()
                    // Examples: "a" gives [a]; "a;b;" gives [a, b] because dropLastWhile trims
                    // trailing empty entries; an empty or missing config gives null, so no
                    // preference applies.
                    val packageNames: Array<String>? = if (TextUtils.isEmpty(highTopPackageNames)) {
                        AppLogger.logDebug()
                        null
                    } else if (!highTopPackageNames.contains(";")) {
                        arrayOf(highTopPackageNames)
                    } else {
                        AppLogger.logDebug()
                        highTopPackageNames.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
                    }
                    // Prefer a task of the first configured package that has one, else the latest task
                    var task: BusinessDownloadTask? = null
                    if (packageNames != null && packageNames.isNotEmpty()) {
                        for (name in packageNames) {
                            // The inner loop has no break, so it keeps the last matching task in
                            // recentTasks order, not the first.
                            for (candidate in recentTasks) {
                                if (candidate.getPackageName() == name) {
                                    task = candidate
                                }
                            }
                            if (task != null) {
                                break
                            }
                        }
                    }
                    // With no preferred match, falls back to the last entry of the filtered list.
                    // recentTasks is non-empty in this branch, so the index is always valid.
                    InstallTipsPopManager.showTask(task ?: recentTasks[recentTasks.size - 1])
                }
            }
            else -> {}
        }
    }
}
