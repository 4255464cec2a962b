/*
 * Looks up the channel registered under the Google Play services availability id, and sets a fixed
 * description on a given channel.
 */
package com.brilatia.aegon.push.base;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class GmsChannelHelper {
    /**
     * Android returns null here when no channel with that id exists yet.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }


    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("channel_description");
    }
}
