package com.brilatia.aegon.utils;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets one analytics user property (name and value) on the analytics client. Any exception is
 * printed and swallowed, so running it never throws.
 */
public final class AnalyticsEventRunnable implements Runnable {

    public final FirebaseAnalytics analytics;
    public final String eventName;
    public final String eventParam;

    public AnalyticsEventRunnable(FirebaseAnalytics analytics, String eventName, String eventParam) {
        this.analytics = analytics;
        this.eventName = eventName;
        this.eventParam = eventParam;
    }

    public void run() {
        FirebaseAnalytics analytics = this.analytics;
        String eventName = this.eventName;
        String eventParam = this.eventParam;
        try {
            analytics.setUserProperty(eventName, eventParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
