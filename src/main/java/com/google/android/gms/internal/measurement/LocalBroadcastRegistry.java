package com.google.android.gms.internal.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's in-app broadcasts (LocalBroadcastManager) under the name its callers give them, and
 * the theme-attribute lookup that the same callers use.
 */
public final class LocalBroadcastRegistry {

    private LocalBroadcastRegistry() {
    }

    /** Registers receiver for the given actions. */
    public static void register(Context context, BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregister(context, receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** The resolved value of a theme attribute of the context (resourceId set when it names a resource). */
    public static TypedValue resolveThemeAttribute(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }
}
