/*
 * Shows one push message as an in-app popup and turns its lifecycle events into reporting and
 * fallbacks. It registers itself with the notification manager when built, picks a popup view from
 * the push style, and leaves binding to the owning BasePushAdapter. Create, click and exception
 * events stop the timeout through cancelTimer. A cancel without a click, or any exception, posts a
 * system notification through the adapter on the main scope. PopUpTimeoutTask shares this object's
 * cancelled flag and its lifecycle registration.
 */
package com.brilatia.aegon.push.base

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.Gravity
import android.view.View
import com.brilatia.aegon.download.installtips.InstallTipsPopManager
import com.brilatia.aegon.push.PopupReporter
import com.brilatia.aegon.push.PushData
import com.brilatia.aegon.push.getPushTypeId
import com.brilatia.aegon.push.view.BigImagePopupView
import com.brilatia.aegon.push.view.DefaultPopupView
import com.brilatia.aegon.push.view.NormalButtonPopupView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.qqdownloader.notification.PopAnimationAdapter
import com.tencent.qqdownloader.notification.QDNotification
import com.tencent.qqdownloader.notification.QDNotificationManager
import com.tencent.qqdownloader.notification.lifecycle.QDNotificationLifecycleCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

import java.util.Timer
import java.util.concurrent.locks.ReentrantLock

class BasePopUpAdapter(
    val adapter: BasePushAdapter,
    val pushData: PushData,
    val notificationManager: QDNotificationManager?
) : PopAnimationAdapter(), QDNotificationLifecycleCallback {

    /**
     * Used as the id when NotifyRunnable posts the popup, and as the system notification id
     * cancelled on click.
     */
    val notifyId = pushData.getPushTypeId()

    var timer: Timer? = null
    /**
     * Guards the cancelled flag and the timer while cancelTimer clears them.
     */
    val lock = ReentrantLock()

    /**
     * Once true, a PopUpTimeoutTask that fires later skips its onTimeout action; only cancelTimer
     * sets it.
     */
    var cancelled: Boolean = false

    var clicked = false

    companion object {
        val LOG2 = Logger2("Push|BasePopUpAdapter")
    }

    /**
     * Stays registered until onNotificationCancel or PopUpTimeoutTask removes it.
     */
    init {
        notificationManager?.addLifecycleCallback(this)
    }

    override fun onBindView(view: View, notification: QDNotification) {
        adapter.bindPopupNotificationData(this, view, notification)
    }

    override fun onCreateView(context: Context): View {
        if (context is Activity) {
            context.window.statusBarColor = 0xFFFFFF
        }
        DatongTracker.reportPage(context, "page_pop", "page_pop_content", null)
        // Only the first style entry counts: ["search"] gives NormalButtonPopupView, while a null
        // style, an empty list or an unknown value falls to DefaultPopupView.
        val style = if (pushData.style == null) {
            null
        } else {
            pushData.style!!.firstOrNull()
        }
        return when (style) {
            "big_image" -> {
                BigImagePopupView(context, R.layout.notification_custom_view)
            }
            "search",
            "normal_button" -> {
                NormalButtonPopupView(context)
            }
            else -> {
                DefaultPopupView(context, R.layout.noification_push_popup_default)
            }
        }
    }

    override fun getGravity(): Int {
        return Gravity.TOP
    }

    /**
     * Also marks the popup cancelled, so a timeout task that is already running still finds the
     * flag set and skips its action.
     */
    fun cancelTimer() {
        lock.tryLock()
        cancelled = true
        timer?.cancel()
        timer?.purge()
        timer = null
        lock.unlock()
    }

    override fun onNotificationCancel(notifyId: Int, qdNotification: QDNotification, mode: Int) {
        LOG2.info("notifyId : $notifyId onNotificationCancel : $mode")
        // Unregisters first, so this popup gets no further lifecycle callbacks even when the
        // fallback below is skipped.
        notificationManager?.removeLifecycleCallback(this)
        // A clicked popup needs no system notification fallback
        if (clicked) {
            return
        }
        // Posted from a fresh MainScope because the adapter call runs as a coroutine.
        MainScope().launch {
            adapter.sendSystemNotification(pushData)
        }
    }

    override fun onNotificationClick(notifyId: Int, qdNotification: QDNotification) {
        LOG2.info("notifyId : $notifyId onNotificationClick")
        clicked = true
        cancelTimer()
        try {
            // Opens the push target, then removes any system notification with the same id; any
            // failure is only logged, and clicked stays true.
            val pendingIntent = adapter.createPendingIntent(pushData, "1")
            pendingIntent.send()
            with(CommunityApplicationLike.getContext()) {
                getSystemService(Context.NOTIFICATION_SERVICE).let {
                    if (it is NotificationManager) {
                        it.cancel(notifyId)
                    }
                }
            }
        } catch (e: Exception) {
            LOG2.info("on notification click error: ${e.message}")
        }
    }

    override fun onNotificationCreate(notifyId: Int, qdNotification: QDNotification, mode: Int) {
        LOG2.info("notifyId : $notifyId onNotificationCreate : $mode")
        cancelTimer()
        // When this popup carries the install-tips push, that manager's pending task is dropped by
        // download id once the popup is created.
        if (notifyId == InstallTipsPopManager.sourcePushId.toInt()) {
            InstallTipsPopManager.currentTask?.let {
                InstallTipsPopManager.deleteTask(it.getDownloadId())
            }
        }
    }

    override fun onNotificationException(
        notifyId: Int,
        qdNotification: QDNotification,
        exception: Exception?
    ) {
        LOG2.info("notifyId : $notifyId onNotificationException: ${exception?.message}")
        cancelTimer()
        MainScope().launch {
            adapter.sendSystemNotification(pushData)
        }
        // An exception with no message is reported with an empty string.
        PopupReporter.onPopError(5, pushData.type, exception?.message ?: "", pushData.ext, pushData.reportInfo)
    }

    override fun onNotificationResume(notifyId: Int, qdNotification: QDNotification, mode: Int) {
        LOG2.info("notifyId : $notifyId onNotificationResume : $mode")
    }

    override fun onNotificationStart(notifyId: Int, qdNotification: QDNotification, mode: Int) {
        // Exposure is reported only for a nonzero start mode; mode 0 is reported as an error
        // carrying the mode.
        if (mode != 0) {
            PopupReporter.reportPopExposure(adapter, pushData)
            PopupReporter.onPopError(2, pushData.type, "", pushData.ext, pushData.reportInfo)
        } else {
            PopupReporter.onPopError(4, pushData.type, "Start mode $mode", pushData.ext, pushData.reportInfo)
        }
        LOG2.info("notifyId : $notifyId onNotificationStart : $mode")
    }


}
