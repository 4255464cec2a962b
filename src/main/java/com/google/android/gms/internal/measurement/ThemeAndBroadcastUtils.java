package com.google.android.gms.internal.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's theme-attribute and in-app broadcast helper:
 * a/c resolve a theme attribute of the context, d/f/g register, send and unregister
 * broadcasts inside the app (LocalBroadcastManager).
 */
public final class ThemeAndBroadcastUtils {
    private ThemeAndBroadcastUtils() {
    }

    /** The resolved value of a theme attribute (resourceId is 0 when it is a plain value). */
    public static TypedValue a(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    /** The colour a theme attribute points at. */
    public static int c(int attr, Context context) {
        TypedValue value = a(attr, context);
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** Registers receiver for the given actions. */
    public static void d(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void f(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void g(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
