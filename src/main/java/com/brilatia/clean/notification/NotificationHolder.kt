/*
 * Pairs a status bar notification with a selection flag that starts true.
 */
package com.brilatia.clean.notification

import android.service.notification.StatusBarNotification

class NotificationHolder(val statusBarNotification: StatusBarNotification) {
    var selected: Boolean = true
}
