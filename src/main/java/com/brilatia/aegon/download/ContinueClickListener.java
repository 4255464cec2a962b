/*
 * Resumes a stopped download when its button is tapped. It disables the button's text view, asks
 * the download manager to start the task, and re-enables the view only if starting fails. Then it
 * validates the task asset, logs a "Continue" event and hands the task to the button's background
 * step. Inside an Activity, it may also show the notification permission dialog.
 */
package com.brilatia.aegon.download;

import android.app.Activity;
import android.view.View;

import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.brilatia.aegon.utils.PermissionDialogHelper;

import tracking.ClickTracker;

public final class ContinueClickListener implements View.OnClickListener {
    public final DownloadButton button;

    public final DownloadTask task;

    public ContinueClickListener(DownloadButton downloadButton, DownloadTask downloadTask) {
        this.button = downloadButton;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.button;
        // Disabling first keeps a second tap from starting the task again while the call runs;
        // only a failed start turns the view back on here.
        downloadButton.textView.setEnabled(false);
        DownloadTask downloadTask = this.task;
        if (!DownloadManager.startDownload(downloadButton.getContext(), downloadTask, Boolean.TRUE)) {
            downloadButton.textView.setEnabled(true);
        }
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "Continue", downloadTask);
        downloadButton.runInBackground(downloadButton.getContext(), view, downloadTask, null);
        if (downloadButton.getContext() instanceof Activity) {
            PermissionDialogHelper.showNotificationPermissionDialog((Activity) downloadButton.getContext(), null);
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
