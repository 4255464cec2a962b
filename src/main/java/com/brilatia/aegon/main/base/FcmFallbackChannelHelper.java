/*
 * Looks up the channel with id fcm_fallback_notification_channel; the manager returns null when no
 * such channel exists.
 */
package com.brilatia.aegon.main.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class FcmFallbackChannelHelper {
    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }
}
