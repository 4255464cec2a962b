package com.tencent.bugly.proguard;

import com.tencent.rmonitor.base.meta.InspectUUID;

import java.util.List;

/**
 * The callbacks through which the memory monitor asks its host about leaks and heap dumps.
 */
public final class MonitorCallbacks {
    private MonitorCallbacks() {
    }

    /**
     * Hears about leaked objects and the heap dumps taken for them.
     */
    public interface LeakListener {
        /** True to leave obj out of the leak check. */
        boolean onFilter(Object obj);

        /** An object is still reachable after the check; true lets the monitor go on to dump it. */
        boolean onLeaked(InspectUUID uuid);

        /** Extra files to pack with a dump taken into dir. */
        List<String> onPrepareDump(String dir);

        void onHprofDumped(String path);

        void onFinishDump(boolean success, String fullAddress, String reason);

        /** count objects under key are being checked. */
        void onCheckingLeaked(int count, String key);
    }
}
