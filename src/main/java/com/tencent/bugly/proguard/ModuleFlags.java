/*
 * Translates between module name strings and single-bit feature flags held in one static map, so a
 * set of modules can travel as one int mask. The map is filled once in the static initializer and
 * the three lookups only read it: getFlagByKey turns a name into a bit, getKeyByFlag turns one bit
 * back into a name, and getKeysByFlags expands a combined mask into names.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ModuleFlags {
    /**
     * Each constant other than NONE is a distinct single bit, so a set of features is their
     * bitwise OR, e.g. IO|DB = 3.
     */
    public interface FeatureFlags {
        int NONE = 0;
        int IO=1;
        int DB=1<<1;
        int LOOPER_STACK=1<<2;
        int LOOPER_METRIC=1<<3;
        int WORK_THREAD_LAG=1<<5;
        int ACTIVITY_LEAK=1<<6;
        int JAVA_MEMORY_CEILING_HPROF=1<<7;
        int MEMORY_QUANTILE=1<<8;
        int SUB_MEMORY_QUANTILE=1<<11;
        int BATTERY=1<<16;
        int BIG_BITMAP=1<<17;
        int FD_LEAK=1<<20;
        int NATIVE_MEMORY=1<<21;
        int DEVICE=1<<22;
        int TRAFFIC=1<<23;
        int TRAFFIC_DETAIL=1<<24;
    }


    // Maps module names to their feature flag bits
    public static final HashMap<String, Integer> moduleFlags = new HashMap<>();
    static {
        moduleFlags.put("looper_stack", FeatureFlags.LOOPER_STACK);
        moduleFlags.put("looper_metric", FeatureFlags.LOOPER_METRIC);
        moduleFlags.put("db", FeatureFlags.DB);
        moduleFlags.put("io", FeatureFlags.IO);
        moduleFlags.put("battery", FeatureFlags.BATTERY);
        moduleFlags.put("device", FeatureFlags.DEVICE);
        moduleFlags.put("java_memory_ceiling_hprof", FeatureFlags.JAVA_MEMORY_CEILING_HPROF);
        moduleFlags.put("memory_quantile", FeatureFlags.MEMORY_QUANTILE);
        moduleFlags.put("sub_memory_quantile", FeatureFlags.SUB_MEMORY_QUANTILE);
        moduleFlags.put("big_bitmap", FeatureFlags.BIG_BITMAP);
        moduleFlags.put("activity_leak", FeatureFlags.ACTIVITY_LEAK);
        moduleFlags.put("fd_leak", FeatureFlags.FD_LEAK);
        moduleFlags.put("native_memory", FeatureFlags.NATIVE_MEMORY);
        // launch_metric has no bit, so getKeysByFlags never returns it and getFlagByKey gives it
        // the same 0 as an unknown name.
        moduleFlags.put("launch_metric", FeatureFlags.NONE);
        moduleFlags.put("work_thread_lag", FeatureFlags.WORK_THREAD_LAG);
        moduleFlags.put("traffic", FeatureFlags.TRAFFIC);
        moduleFlags.put("traffic_detail", FeatureFlags.TRAFFIC_DETAIL);
    }


    /**
     * Matches the whole value, so a combined mask such as 3 returns null, while 0 returns
     * "launch_metric", the only entry mapped to NONE.
     */
    public static String getKeyByFlag(int flag) {
        for (Map.Entry<String, Integer> entry : moduleFlags.entrySet()) {
            Integer value = entry.getValue();
            if (value != null && value == flag) {
                return entry.getKey();
            }
        }
        return null;
    }


    public static List<String> getKeysByFlags(int flags) {
        // Zero yields null rather than an empty list; a nonzero mask matching no entry yields an
        // empty list.
        if (flags == 0) {
            return null;
        }

        List<String> results = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : moduleFlags.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            if (TextUtils.isEmpty(key) || value == null) {
                continue;
            }
            // Any shared bit includes the key, so flags 3 give "io" and "db", in the map's
            // unspecified iteration order.
            if ((value & flags) != 0) {
                results.add(key);
            }
        }

        return results;
    }

    public static int getFlagByKey(String key) {
        // Null, empty and unknown keys all fall through to NONE.
        if (!TextUtils.isEmpty(key)) {
            Integer flag = moduleFlags.get(key);
            if (flag != null) {
                return flag;
            }
        }
        return FeatureFlags.NONE;
    }
}
