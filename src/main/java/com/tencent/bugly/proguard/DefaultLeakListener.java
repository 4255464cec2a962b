/*
 * Leak listener that takes no action of its own. It filters out nothing, treats every inspected
 * object as leaked, asks for no extra files before a heap dump, and ignores the dump, finish and
 * progress callbacks.
 */
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.base.meta.InspectUUID;

import java.util.ArrayList;
import java.util.List;

public class DefaultLeakListener implements MonitorCallbacks.LeakListener {
    @Override
    public boolean onFilter(Object obj) {
        return false;
    }

    @Override
    public boolean onLeaked(InspectUUID uuid) {
        return true;
    }

    @Override
    public List<String> onPrepareDump(String dir) {
        return new ArrayList<>();
    }

    @Override
    public void onHprofDumped(String path) {

    }

    @Override
    public void onFinishDump(boolean success, String fullAddress, String reason) {

    }

    @Override
    public void onCheckingLeaked(int count, String key) {

    }
}
