package com.google.android.gms.measurement.internal;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's short log helper (a: untagged line; b, h: debug; c: info; d: warning; k: error) and
 * the per-module map that ad results for a page module are kept in (f: open the module's map,
 * g: the module's map).
 */
public final class z0_2 {

    private static final String TAG = "AppLog";
    private static final Map<String, HashMap<String, Object>> MODULES = new ConcurrentHashMap<>();

    private z0_2() {
    }

    private static String tag(String tag) {
        return tag == null ? TAG : tag;
    }

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void b(String tag, String msg, Throwable t) {
        Log.d(tag(tag), String.valueOf(msg), t);
    }

    public static void c(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void h(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void k(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    /** Opens the module's map (empty the first time). */
    public static void f(String module) {
        g(module);
    }

    /** The module's map, created empty when absent. */
    public static HashMap<String, Object> g(String module) {
        String key = module == null ? "" : module;
        HashMap<String, Object> map = MODULES.get(key);
        if (map == null) {
            map = new HashMap<>();
            HashMap<String, Object> prev = ((ConcurrentHashMap<String, HashMap<String, Object>>) MODULES).putIfAbsent(key, map);
            if (prev != null) {
                map = prev;
            }
        }
        return map;
    }
}
