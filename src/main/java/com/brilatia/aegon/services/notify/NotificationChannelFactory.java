package com.brilatia.aegon.services.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The channel of the installer's foreground notification (InstallServiceReceiver): low importance,
 * with the app channels' defaults (NotificationBuilderFactory, NotificationChannelConfigurer).
 */
public final class NotificationChannelFactory {

    /** The channel id that NotificationBuilderFactory.create builds for. */
    public static final String INSTALLER_CHANNEL_ID = "xinstaller";

    private NotificationChannelFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create() {
        NotificationChannel channel = new NotificationChannel(INSTALLER_CHANNEL_ID, "Install",
                NotificationManager.IMPORTANCE_LOW);
        NotificationBuilderFactory.applyDefaults(channel);
        NotificationChannelConfigurer.configure(channel);
        return channel;
    }
}
