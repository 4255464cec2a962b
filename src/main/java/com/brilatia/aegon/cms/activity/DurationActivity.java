/*
 * Base for activities that report how long a detail screen was visible. A subclass supplies the
 * event map through buildEventInfo, which is read once in onCreate. onResume stamps the start time
 * and onPause logs the elapsed whole seconds, but only for three event names, and logs them under
 * the name with "_details" appended. Touches and configuration changes are also reported to
 * ClickTracker.
 */
package com.brilatia.aegon.cms.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.brilatia.aegon.main.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsLogger;

public abstract class DurationActivity extends BaseActivity {
    public Map<String, String> eventInfo;
    /**
     * Zero until the first onResume; onPause skips logging while it is zero.
     */
    public long startTime;

    /**
     * Expected to hold the keys "name", "id" and "type"; a null or empty map turns duration
     * logging off.
     */
    public abstract HashMap buildEventInfo();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.trackTouchEvent(this, getWindow(), ev, false, true);
        boolean r = super.dispatchTouchEvent(ev);
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.trackTouchEvent(this, getWindow(), ev, r, false);
        return r;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        tracking.ClickTracker.ClickTrackerHolder.INSTANCE.onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Always start from an empty state
        savedInstanceState = new Bundle();
        super.onCreate(savedInstanceState);
        // Built after the base onCreate, so it exists before the first onResume or onPause.
        eventInfo = buildEventInfo();

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nothing of the real state is saved
        outState = new Bundle();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so each visible period is measured on its own.
        startTime = System.currentTimeMillis();
    }


    @Override
    public void onPause() {
        super.onPause();

        if (0 != startTime && eventInfo != null && !eventInfo.isEmpty()) {
            String eventName = eventInfo.get("name");

            if (TextUtils.equals(eventName, "custom_home_featured")
                    || TextUtils.equals(eventName, "home_news")
                    || TextUtils.equals(eventName, "home_tube")) {
                // Integer division truncates: 2999 ms gives 2 seconds, and anything under one
                // second gives 0.
                long duration = (System.currentTimeMillis() - startTime) / 1000;

                String id = eventInfo.get("id");
                String type = eventInfo.get("type");

                // Example: the name "home_news" is logged as "home_news_details", together with
                // the map's id and type.
                AnalyticsLogger.logDuration(duration, this, id, eventName + "_details", type);
            }
        }
    }

}
