/*
 * Handles an "Open" tap on a download button. Between the click tracker's begin and end calls, it
 * validates the task asset and then logs an "Open" download event with the button's context.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;

import tracking.ClickTracker;

public final class OpenClickListener implements View.OnClickListener {
    public final DownloadButton button;
    public final DownloadTask task;

    public OpenClickListener(DownloadButton downloadButton, DownloadTask downloadTask) {
        this.button = downloadButton;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.button;
        Context context = downloadButton.getContext();
        DownloadTask downloadTask = this.task;
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "Open", downloadTask);
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
