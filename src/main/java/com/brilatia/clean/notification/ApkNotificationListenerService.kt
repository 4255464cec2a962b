/*
 * Receives notification events from the system. A posted notification is cancelled at once when
 * its app is in NotificationCleanManager.closedApps, it is clearable and its template is not
 * excluded. Every other posted or removed notification is passed to each of
 * NotificationCleanManager.listeners. The running service is exposed through the static instance,
 * which is set in onCreate and cleared in onDestroy. Work queued in connectCallbacks runs when the
 * listener connects, and the list is then emptied.
 */
package com.brilatia.clean.notification

import android.app.Notification
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import java.util.concurrent.CopyOnWriteArrayList

class ApkNotificationListenerService : NotificationListenerService() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /**
     * True only between onListenerConnected and onListenerDisconnected.
     */
    var connected = false
    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        connected = true
        connectCallbacks.forEach {
            it.invoke()
        }
        // Clearing the list makes each queued callback run once, not on every reconnect.
        connectCallbacks.clear()
    }

    override fun onListenerDisconnected() {
        connected = false
        super.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val excludedNotifications = NotificationCleanManager.excludedTemplates
        val pn = sbn.packageName
        if (NotificationCleanManager.closedApps.contains(pn) && sbn.isClearable) {
            val template = sbn.notification.extras.get(Notification.EXTRA_TEMPLATE)
            if (!excludedNotifications.contains(template)) {
                // 已禁止通知的应用：除排除的模板外，可清除的通知直接取消
                NotificationCleanManager.cancelNotifications(listOf(sbn))
                // Returning here means cancelled notifications never reach the listeners.
                return
            }
        }
        NotificationCleanManager.listeners.forEach {
            it.onNotificationAdded(sbn)
        }
    }


    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        NotificationCleanManager.listeners.forEach {
            it.onNotificationRemoved(sbn)
        }
    }


    companion object {

        val connectCallbacks = CopyOnWriteArrayList<() -> Unit>()

        var instance: ApkNotificationListenerService? = null
    }
}
