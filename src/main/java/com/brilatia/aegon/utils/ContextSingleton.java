package com.brilatia.aegon.utils;

import android.content.Context;

import constants.StringDefaults;

public final class ContextSingleton {
    public static volatile ContextSingleton singleton;
    public static String cachedValue;

    static {
        String defaultValue = StringDefaults.value;
        cachedValue = "";
    }

    public ContextSingleton() {
    }

    /**
     * Double-checked locking on a volatile field creates one instance. The context is only touched
     * during first creation, and its application context is discarded.
     */
    public static ContextSingleton getInstance(Context context) {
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

    /** The Firebase messaging token kept in cachedValue; "" until a token arrives. */
    public String getFirebaseToken() {
        return cachedValue;
    }
}
