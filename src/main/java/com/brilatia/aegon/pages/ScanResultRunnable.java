/*
 * Ends an app scan on the fragment. It stops the refresh spinner and passes the number of scanned
 * entries to applyManagerIndex.
 */
package com.brilatia.aegon.pages;

import java.util.HashMap;

/* Updates scan task result/progress on fragment. */
public final class ScanResultRunnable implements Runnable {

    public final HashMap appMap;
    public final AppManagementFragment.ScanAppTask task;

    public ScanResultRunnable(final AppManagementFragment.ScanAppTask task, final HashMap appMap) {
        this.task = task;
        this.appMap = appMap;
    }

    @Override
    public final void run() {
        final AppManagementFragment fragment = task.fragment;
        // Turns off the spinner that ScanStartRunnable turned on when the scan began.
        fragment.getSwipeRefreshLayout().setRefreshing(false);
        final HashMap appMap = this.appMap;
        // Both branches pass the map size: a map with 3 entries gives applyManagerIndex(fragment,
        // 3), and an empty map gives 0.
        if (!appMap.isEmpty()) {
            AppManagementFragment.applyManagerIndex(fragment, appMap.size());
        } else {
            AppManagementFragment.applyManagerIndex(fragment, 0);
        }
    }
}
