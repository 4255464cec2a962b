/*
 * Keeps one process-wide instance that runs two launch-time download checks. showInstallDialog
 * builds an install prompt only on newer Android versions, when the stored show_download value
 * allows it and the dynamic popup state is not 2. Its positive button hands off to
 * AppManagerDialogListener and its negative button records a suppression value. On the first call
 * while on Wi-Fi, checkPausedDownloads only schedules ResumeTasksTask after three seconds.
 * Otherwise it collects canceled or aborted tasks and raises at most one paused-download
 * notification per day while the network type code is 2 or there is no connection.
 */
package com.brilatia.aegon.main.launcher

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Handler
import android.view.View
import com.brilatia.aegon.download.DownloadManager
import com.brilatia.aegon.download.DownloadTask
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager
import com.brilatia.aegon.services.notify.DownloadNotificationManager
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder
import com.zendedex.community.R
import java.util.ArrayList

class DownloadReminderManager {

    companion object {
        @Volatile private var instance: DownloadReminderManager? = null

        @JvmStatic
        fun getInstance(): DownloadReminderManager {
            // Double-checked locking: once the instance is set, the @Volatile read skips the lock,
            // and the second check inside the lock stops two threads that both saw null from
            // creating two instances.
            return instance ?: synchronized(DownloadReminderManager::class.java) {
                instance ?: DownloadReminderManager().also { instance = it }
            }
        }
    }

    /**
     * Set on the first Wi-Fi call of checkPausedDownloads; while it stays true, later calls skip
     * the delay and go straight to the paused-task scan.
     */
    @JvmField var delayScheduled = false

    fun showInstallDialog(activity: Activity) {
        // SDK_INT at or below P (API 28) returns here, so the prompt is only built on API 29 and
        // above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return
        }
        val prefs = AppPreferences(activity)
        val showDownloadDialog = prefs.getInt2(0, "show_download")
        // A stored value of 0 or -1 suppresses the prompt.
        if (showDownloadDialog == 0 || showDownloadDialog == -1) {
            return
        }
        if (DynamicPopupManager.getInstance().state == 2) {
            return
        }
        val builder = HtmlAlertDialogBuilder(activity, true)
        val checkBoxLabel: String? = builder.context.getString(R.string.not_install_dialog_checkbox)
        val checkBoxView = builder.checkBox
        if (checkBoxLabel != null) {
            checkBoxView.text = checkBoxLabel
            checkBoxView.isChecked = false
            checkBoxView.visibility = View.VISIBLE
        } else {
            checkBoxView.visibility = View.GONE
        }
        builder.setHtmlTitleRes(R.string.not_install_dialog_title)
        builder.setHtmlMessageRes(R.string.not_install_dialog_msg)
        builder.setCancelable(false)
        builder.setHtmlPositiveButtonRes(R.string.install, AppManagerDialogListener(this, activity, prefs))
        builder.setHtmlNegativeButtonRes(android.R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            dialog.cancel()
            val isChecked = HtmlAlertDialogBuilder.isCheckBoxChecked(dialog)
            // A ticked checkbox stores -1 and an unticked one stores 0.
            prefs.setShowDownloadDialog(if (isChecked) -1 else 0)
        })
        builder.create()
    }

    fun checkPausedDownloads(context: Context, isInFront: Boolean) {
        if (!delayScheduled && NetworkUtils.isWifiConnected(context)) {
            delayScheduled = true
            Handler().postDelayed(ResumeTasksTask(this, context, isInFront), 3000L)
            return
        }
        val notificationManager = DownloadNotificationManager(context)
        val tasks = DownloadManager.getInstance(context).getDownloadTasks()
        if (tasks.isEmpty()) return
        val pausedTasks = ArrayList<DownloadTask>()
        for (task in tasks) {
            // Canceled and aborted tasks are both treated as paused for the notification.
            if (task.isCanceled() || task.isAborted()) {
                pausedTasks.add(task)
            }
        }
        if (pausedTasks.isEmpty()) return
        val mobile4G = NetworkUtils.getNetworkTypeCode(context) == 2
        if (mobile4G || !NetworkUtils.isNetworkConnected(context)) {
            val lastPauseTime = AppPreferences(context).getLong2(0L, "download_pause")
            // 86400000 ms is 24 hours: after a notice at time T, nothing is shown again until the
            // clock passes T + 86400000, and each new notice resets T.
            if (System.currentTimeMillis() - lastPauseTime > 86400000L) {
                notificationManager.showPausedNotification(pausedTasks)
                AppPreferences(context).putLong2(System.currentTimeMillis(), "download_pause")
            }
        }
    }
}
