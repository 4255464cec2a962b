package com.google.android.gms.internal.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

/**
 * The app's in-app broadcasts and theme-attribute lookup under the names some callers give them;
 * the work is done by {@link v6_2}.
 */
public final class LocalBroadcastRegistry {

    private LocalBroadcastRegistry() {
    }

    /** Registers receiver for the given actions. */
    public static void register(Context context, BroadcastReceiver receiver, String[] actions) {
        v6_2.d(context, receiver, actions);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        v6_2.g(context, receiver);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        unregister(context, receiver);
    }

    public static void sendBroadcast(Context context, Intent intent) {
        v6_2.f(context, intent);
    }

    /** The resolved value of a theme attribute of the context (resourceId set when it names a resource). */
    public static TypedValue resolveThemeAttribute(int attr, Context context) {
        return v6_2.a(attr, context);
    }
}
