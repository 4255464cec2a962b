package com.brilatia.aegon.utils;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.google.android.gms.internal.measurement.MeasurementTask;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Enqueues a single event with one parameter on the analytics client. Any exception is printed and
 * swallowed, so running it never throws.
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
            MeasurementClient client = analytics.client;
            client.enqueue(new MeasurementTask(client, null, eventName, eventParam, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
