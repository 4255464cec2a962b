/*
 * Builds the notification channel with id "BUFF_PUSH" at importance 3, Android's default level.
 */
package com.brilatia.aegon.push.base;

import android.app.NotificationChannel;

public final class BuffPushChannels {

    public static NotificationChannel createBuffPushChannel() {
        return new NotificationChannel("BUFF_PUSH", "buff_push", 3);
    }
}
