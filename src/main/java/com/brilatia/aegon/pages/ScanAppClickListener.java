/*
 * Starts a scan of installed apps on click, building a new ScanAppTask of the fragment with its
 * application context and executing it between the click tracker's start and end calls.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.view.View;

public final class ScanAppClickListener implements View.OnClickListener {
    public final InstalledAppFragment fragment;

    public ScanAppClickListener(InstalledAppFragment installedAppFragment) {
        super();
        this.fragment = installedAppFragment;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        InstalledAppFragment installedAppFragment = this.fragment;
        String traceTag = tracking.ClickTracker.TRACE_TAG;
        tracking.ClickTracker.instance.trackClickStart(view);
        Context context = installedAppFragment.appContext;
        // Each click creates its own task; nothing here checks for one already running.
        installedAppFragment.new ScanAppTask(context).execute();
        tracking.ClickTracker.instance.onClickEnd(view);
    }
}
