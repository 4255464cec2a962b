package com.brilatia.aegon.pages;

/**
 * Turns off the fragment's refresh indicator. InstalledAppScanStartRunnable turns it on.
 */
public final class InstalledAppScanStopRunnable implements Runnable {
    public final InstalledAppFragment.ScanAppTask task;

    public InstalledAppScanStopRunnable(InstalledAppFragment.ScanAppTask scanAppTask) {
        this.task = scanAppTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
