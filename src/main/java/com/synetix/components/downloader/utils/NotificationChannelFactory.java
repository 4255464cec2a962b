/*
 * Creates a notification channel with the given id and name at IMPORTANCE_LOW, so its
 * notifications appear without making a sound.
 */
package com.synetix.components.downloader.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class NotificationChannelFactory {
       public static NotificationChannel createChannel(String channelId, String channelName) {
           return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
       }
   }
