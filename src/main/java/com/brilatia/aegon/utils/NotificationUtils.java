/*
 * Picks the display locale and creates a configured notification channel on API 26 and later.
 */
package com.brilatia.aegon.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.synetix.components.downloader.utils.FileLinkUtils;
import com.synetix.components.downloader.utils.ProcessInfoUtils;
import com.brilatia.aegon.push.base.GmsChannelHelper;
import com.brilatia.aegon.services.notify.NotificationBuilderFactory;
import com.brilatia.aegon.services.notify.NotificationChannelConfigurer;

import java.util.Locale;

public final class NotificationUtils {

    public static Locale getDefaultLocale() {
        // From API 26 the display-category default is used, which can differ from the general
        // default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        }

        return Locale.getDefault();
    }

    public static void createNotificationChannel(String channelId, String channelName,
                                                 NotificationManager notificationManager) {
        // Below API 26 there are no channels, so the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(channelId, channelName);
            GmsChannelHelper.setChannelDescription(notificationChannel);
            ProcessInfoUtils.enableLights(notificationChannel);
            NotificationBuilderFactory.applyDefaults(notificationChannel);
            NotificationChannelConfigurer.configure(notificationChannel);
            FileLinkUtils.setBadgeVisible(notificationChannel);
            // Registration comes last because the app cannot change most channel settings once the
            // channel exists; each helper above gets the same channel object first.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
