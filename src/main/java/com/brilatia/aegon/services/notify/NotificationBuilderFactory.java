package com.brilatia.aegon.services.notify;

import android.app.NotificationChannel;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Default look of the app's notification channels (NotificationUtils.createNotificationChannel):
 * the notification light, once enabled, shows the app's green.
 */
public final class NotificationBuilderFactory {
    private NotificationBuilderFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void applyDefaults(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }
}
