/*
 * A Runnable for the analytics executor that sends one named event with its parameter bundle to
 * FirebaseAnalytics when it runs.
 */
package com.brilatia.aegon.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsEventTask implements Runnable {
    public final FirebaseAnalytics analytics;
    public final String eventName;
    public final Bundle params;

    public AnalyticsEventTask(FirebaseAnalytics analytics, String eventName, Bundle params) {
        this.analytics = analytics;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public final void run() {
        FirebaseAnalytics analytics = this.analytics;
        String eventName = this.eventName;
        Bundle params = this.params;

        // Any exception from logging is printed and swallowed, so it never escapes into the
        // executor's worker thread.
        try {
            analytics.logEvent(eventName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
