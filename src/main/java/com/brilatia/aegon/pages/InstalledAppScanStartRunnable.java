package com.brilatia.aegon.pages;

/**
 * Turns on the fragment's refresh indicator. InstalledAppScanStopRunnable turns it off.
 */
public final class InstalledAppScanStartRunnable implements Runnable {
    public final InstalledAppFragment.ScanAppTask task;

    public InstalledAppScanStartRunnable(InstalledAppFragment.ScanAppTask scanAppTask) {
        this.task = scanAppTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.fragment.swipeRefreshLayout.setRefreshing(true);
    }
}
