/*
 * Builds a notification channel with the given id and name at low importance; the caller must be
 * on API 26 or later.
 */
package com.brilatia.aegon.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String channelId, CharSequence name) {
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
    }
}
