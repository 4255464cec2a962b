/*
 * Static helpers for notification setup: one starts a service through
 * Context.startForegroundService, the other sets a fixed channel description.
 */
package app.push;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {


    public static void startForegroundIntent(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Customer service messages");
    }

}
