package com.belrenor.config;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the ad SDK's app-wide settings, which no registry serves: the SDK is never
 * initialised here, so the app id stays "" and the context null; the reporting code hands in the
 * context it reports with.
 */
public final class AppConfig2 {
    private static final AppConfig2 INSTANCE = new AppConfig2();

    public WeakReference<Context> contextRef;
    public Context context;
    public String appId = "";

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }
}
