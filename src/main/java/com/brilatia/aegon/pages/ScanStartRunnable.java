/*
 * Turns on the scan task fragment's swipe-refresh spinner when a scan starts. ScanResultRunnable
 * later turns it off with the result.
 */
package com.brilatia.aegon.pages;

/* Updates scan task result/progress on fragment. */
public final class ScanStartRunnable implements Runnable {

    public final AppManagementFragment.ScanAppTask task;

    public ScanStartRunnable(final AppManagementFragment.ScanAppTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.getSwipeRefreshLayout().setRefreshing(true);
    }
}
