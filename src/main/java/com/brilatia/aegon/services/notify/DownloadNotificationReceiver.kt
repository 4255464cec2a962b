/*
 * Handles the broadcasts tied to download notifications. A "remove" action, sent by the delete
 * intent when a notification is dismissed, drops its id from the shared success and failed lists,
 * so the caps in DownloadNotificationManager count only visible notifications. A "click" action
 * opens the download manager page through one of two routes, chosen by
 * MainTabActivity.isNewMeStyle. It then records the click with a statistics event and a pop click
 * report.
 */
package com.brilatia.aegon.services.notify

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brilatia.aegon.app.client.AppClientEvent
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.main.activity.AppManagerActivity
import com.brilatia.aegon.main.activity.MainTabActivity
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedHashMap
import notifyreport.PreferencesHolder

class DownloadNotificationReceiver : BroadcastReceiver() {
    private val tag = DownloadNotificationReceiver::class.simpleName

    override fun onReceive(context: Context, intent: Intent?) {
        AppLogger.d(tag, "onReceive")
        if (intent == null) return

        val action = intent.action ?: return
        // A missing id reads as -1, which matches no stored id, so "remove" then changes nothing.
        val notificationId = intent.getIntExtra("notification_id", -1)
        AppLogger.d(tag, "onReceive: action=$action ,notificationId=$notificationId")

        // The notification is already gone, so nothing is cancelled here, and downloadIds is not
        // touched.
        if (action == "remove") {
            if (DownloadNotificationManager.NotificationIds.getFailedIds().contains(notificationId)) {
                DownloadNotificationManager.NotificationIds.getFailedIds().remove(notificationId)
            }
            if (DownloadNotificationManager.NotificationIds.getSuccessIds().contains(notificationId)) {
                DownloadNotificationManager.NotificationIds.getSuccessIds().remove(notificationId)
            }
        } else if (action == "click") {
            val string = context.getString(R.string.manager_page_values_downloads)
            val content = intent.getStringExtra("content")
            val keyValues = LinkedHashMap<String, String>()
            // Missing extras become empty strings, so the map passed on holds no nulls.
            if (intent.getStringExtra("status") == null) {
                keyValues["status"] = ""
            } else {
                keyValues["status"] = intent.getStringExtra("status")!!
            }
            if (intent.getStringExtra("package_name") == null) {
                keyValues["package_name"] = ""
            } else {
                keyValues["package_name"] = intent.getStringExtra("package_name")!!
            }
            if (MainTabActivity.isNewMeStyle) {
                // A failure to start the activity is recorded in Crashlytics instead of crashing
                // the receiver.
                try {
                    AppLogger.trace()
                    context.startActivity(AppManagerActivity.IntentFactory.createIntent(context, "download", keyValues))
                }catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                AppNavigator.openManager(context, 5, string, keyValues)
            }
            AppClientStats.record(AppClientEvent.NOTIFICATION_DOWNLOAD)
            // A missing content extra is reported as an empty string.
            if (content != null) {
                PreferencesHolder.reportPopClick(context, PreferencesHolder.buildPopParams(Integer.parseInt(notificationId.toString()), content))
            } else {
                PreferencesHolder.reportPopClick(context, PreferencesHolder.buildPopParams(Integer.parseInt(notificationId.toString()), ""))
            }
        }
    }
}
