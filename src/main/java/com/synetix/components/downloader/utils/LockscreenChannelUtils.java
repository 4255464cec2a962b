/*
 * Sets a notification channel's lock-screen visibility to Notification.VISIBILITY_PRIVATE.
 */
package com.synetix.components.downloader.utils;

import android.app.Notification;
import android.app.NotificationChannel;

public final class LockscreenChannelUtils {
       public static void setPublicLockscreenVisibility(NotificationChannel channel) {
           channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
       }
   }
