package com.community.notice

import android.content.Intent
import android.os.Build
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import app.settings.SettingsManager
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker

/**
 * The reports and button actions of the new-user sign-in notice (scene 6116): the close button,
 * the calendar button (adds a daily sign-in reminder to the calendar) and the remind button
 * (opens this app's notification settings).
 */
class PointsNoticeHelper {

    fun reportScene(view: View) {
        DTReportUtils.reportScene(view, SCENE)
    }

    /** The first day's points go into the page's params as task_reward_points. */
    fun reportTaskRewardPoints(view: View, points: String) {
        DatongTracker.setElementParams(view, mapOf("task_reward_points" to points), false)
    }

    fun reportOpenNotify(view: View, calendarOpen: Boolean) {
        DatongTracker.bindElement(view, "calendar_button", mapOf("is_open" to if (calendarOpen) 1 else 0), false)
    }

    fun reportOpenRemind(view: View, remindOpen: Boolean) {
        DatongTracker.bindElement(view, "remind_button", mapOf("is_open" to if (remindOpen) 1 else 0), false)
    }

    fun reportCloseButton(view: View) {
        DatongTracker.bindElement(view, "close_button", false)
    }

    fun eventClose(view: View) {
        DatongTracker.reportClick(view, "close_button", false)
    }

    /**
     * Opens the calendar's new-event page for a daily sign-in reminder and marks the reminder as
     * inserted, so the button shows as done the next time.
     */
    fun eventCalendarButton(view: View) {
        DatongTracker.reportClick(view, "calendar_button", false)
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, view.context.getString(com.zendedex.community.R.string.app_name))
            .putExtra(CalendarContract.Events.RRULE, "FREQ=DAILY")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { view.context.startActivity(intent) }
            .onSuccess { SettingsManager.saveStringAsync("key_has_insert_calender", "1") }
    }

    /** Opens this app's notification settings so the user can turn notifications on. */
    fun eventRemindButton(view: View) {
        DatongTracker.reportClick(view, "remind_button", false)
        val context = view.context
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(android.net.Uri.fromParts("package", context.packageName, null))
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }

    companion object {
        private const val SCENE = 6116L
    }
}
