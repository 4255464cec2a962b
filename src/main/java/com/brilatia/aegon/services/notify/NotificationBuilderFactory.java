package com.brilatia.aegon.services.notify;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

/**
 * Default look of the app's notification channels (NotificationUtils.createNotificationChannel):
 * the notification light, once enabled, shows the app's green.
 */
public final class NotificationBuilderFactory {
    private NotificationBuilderFactory() {
    }

    /** A notification builder on the installer's channel (NotificationChannelFactory). */
    public static NotificationCompat.Builder create(Context context) {
        return new NotificationCompat.Builder(context, NotificationChannelFactory.INSTALLER_CHANNEL_ID);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void applyDefaults(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }
}
