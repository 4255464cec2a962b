/*
 * Static helper that turns vibration on for a given notification channel.
 */
package app.push;

import android.app.NotificationChannel;

public final class VibrationChannelHelper {


    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
