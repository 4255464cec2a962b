/*
 * Lazily created process-wide instance whose getFirebaseToken reads the token from the application
 * companion and falls back to the static cachedValue.
 */
package com.brilatia.aegon.utils;

import android.content.Context;

public final class ContextSingleton {
    public static volatile ContextSingleton singleton;
    public static String cachedValue;

    static {
        cachedValue = "";
    }

    public ContextSingleton() {
    }

    public static ContextSingleton getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unsynchronized first read see a
        // fully built instance. The context is touched only on first creation, where a null
        // context throws.
        if (singleton == null) {
            synchronized (ContextSingleton.class) {
                context.getApplicationContext();
                if (singleton == null) {
                    singleton = new ContextSingleton(0);
                }
            }
        }
        return singleton;
    }

    public ContextSingleton(int flag) {
    }

    /** The Firebase messaging token the application received; cachedValue ("") until one arrives. */
    public String getFirebaseToken() {
        String token = com.community.application.CommunityApplicationLike.Companion.getFirebaseToken();
        return token != null ? token : cachedValue;
    }
}
