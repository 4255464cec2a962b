/*
 * Static helpers, one of which registers a broadcast receiver whose callbacks run on a given
 * Handler.
 */
package com.synetix.components.downloader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class ReceiverUtils {
    public static void doNothing() { /* do nothing */ }
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, Handler handler) {
        // The null permission means senders need no permission, and RECEIVER_NOT_EXPORTED stops
        // other apps from reaching the receiver; the return value is a matching sticky intent, or
        // null if there is none.
        return context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_NOT_EXPORTED);
    }
}
