package com.brilatia.aegon.services.notify;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Behaviour of the app's notification channels (NotificationUtils.createNotificationChannel): they
 * carry progress and status (low importance), so they do not vibrate.
 */
public final class NotificationChannelConfigurer {
    private NotificationChannelConfigurer() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void configure(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
