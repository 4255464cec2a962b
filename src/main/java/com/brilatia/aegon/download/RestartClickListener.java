/*
 * Restarts a download when tapped, following the same steps as a continue tap but first flagging
 * the task's stat info as a retry. The button's text view is disabled, the download manager starts
 * the task, and the view is re-enabled only on failure. Then the asset is validated, a "Restart"
 * event is logged and the task is handed to the button's background step. Inside an Activity, the
 * notification permission dialog may also show.
 */
package com.brilatia.aegon.download;

import android.app.Activity;
import android.view.View;

import com.brilatia.aegon.statistics.datong.element.DTStatInfo;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.brilatia.aegon.utils.PermissionDialogHelper;

import tracking.ClickTracker;

public final class RestartClickListener implements View.OnClickListener {
    public final DownloadButton button;

    public final DownloadTask task;

    public RestartClickListener(DownloadButton downloadButton, DownloadTask downloadTask) {
        this.button = downloadButton;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.button;
        downloadButton.textView.setEnabled(false);
        DownloadTask downloadTask = this.task;
        DTStatInfo statInfo = downloadTask.statInfo;
        // Tasks without stat info restart without the retry flag.
        if (statInfo != null) {
            statInfo.isRetryDownload = 1;
        }
        if (!DownloadManager.startDownload(downloadButton.getContext(), downloadTask, Boolean.TRUE)) {
            downloadButton.textView.setEnabled(true);
        }
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "Restart", downloadTask);
        downloadButton.runInBackground(downloadButton.getContext(), view, downloadTask, null);
        if (downloadButton.getContext() instanceof Activity) {
            PermissionDialogHelper.showNotificationPermissionDialog((Activity) downloadButton.getContext(), null);
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
