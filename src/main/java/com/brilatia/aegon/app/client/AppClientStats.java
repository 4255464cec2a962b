package com.brilatia.aegon.app.client;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps where the current launch came from (launch source, entry, the source that activated the
 * app and the one it came via) and the launch, push-click and caller events of this run, which
 * flushLaunchInfo hands out for reporting.
 */
public final class AppClientStats {

    private static final String TAG = "AppClientStats";
    /** How many events are kept until the next flush. */
    static final int MAX_EVENTS = 100;

    /** The splash screen is starting the app. */
    public static volatile boolean isLaunching;
    /** Ordinal of the entry of this launch, -1 while unknown. */
    public static volatile int launchEntry = -1;

    private static volatile String launchSource;
    private static volatile String activeSource;
    private static volatile String viaSource;
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private AppClientStats() {
    }

    /** Notes the source of this launch unless one was noted already. */
    public static void record(AppClientEvent event) {
        if (event == null) {
            return;
        }
        if (launchSource == null) {
            launchSource = String.valueOf(event.ordinal());
        }
        if (activeSource == null) {
            activeSource = event.name();
        }
        add("record", event.name());
    }

    /** A launch from event: it becomes the launch source even when another was noted. */
    public static void reportLaunch(AppClientEvent event) {
        if (event == null) {
            return;
        }
        launchSource = String.valueOf(event.ordinal());
        activeSource = event.name();
        add("launch", event.name());
    }

    /** A click on a push or pop-up that opens the app. */
    public static void reportPushClick(AppClientEvent event) {
        if (event == null) {
            return;
        }
        activeSource = event.name();
        add("push_click", event.name());
    }

    public static void report(AppClientEvent event) {
        if (event != null) {
            add("event", event.name());
        }
    }

    /** A caller type by its AppCallerType ordinal. */
    public static void report(int callerType) {
        add("caller", callerName(callerType));
    }

    public static void recordCallerType(int callerType) {
        add("caller", callerName(callerType));
    }

    private static String callerName(int callerType) {
        AppCallerType[] types = AppCallerType.values();
        return callerType >= 0 && callerType < types.length ? types[callerType].name() : String.valueOf(callerType);
    }

    public static void setLaunchSource(AppClientEvent source) {
        launchSource = source == null ? null : String.valueOf(source.ordinal());
    }

    /** The ordinal of the launch source, as text, or null. */
    public static String getLaunchSource() {
        return launchSource;
    }

    public static String getActiveSource() {
        return activeSource;
    }

    public static void setViaSource(String source) {
        viaSource = source;
    }

    public static String getViaSource() {
        return viaSource;
    }

    private static void add(String kind, String value) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(kind + ":" + value);
        }
        Log.d(TAG, kind + " " + value);
    }

    /** The events noted since the last flush, oldest first; ends the launch. */
    public static List<String> flushLaunchInfo() {
        List<String> out;
        synchronized (events) {
            out = new ArrayList<>(events);
            events.clear();
        }
        isLaunching = false;
        return out;
    }
}
