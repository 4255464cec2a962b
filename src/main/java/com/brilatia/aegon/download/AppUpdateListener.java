/*
 * Refreshes a download button when an app update event arrives, recomputing its state from the
 * button's current app detail info with no task passed in.
 */
package com.brilatia.aegon.download;

import android.content.Context;

import com.brilatia.aegon.app.event.AppUpdateEvent;

public final class AppUpdateListener implements AppUpdateEvent.AppUpdateListener {
    public final DownloadButton downloadButton;

    public AppUpdateListener(DownloadButton downloadButton) {
        this.downloadButton = downloadButton;
    }

    @Override
    public final void onAppUpdated(Context context) {
        DownloadButton downloadButton = this.downloadButton;
        downloadButton.updateButtonState(null, downloadButton.appDetailInfo);
    }
}
