/*
 * Keeps a download button in sync with download events. Each of the four callbacks ignores tasks
 * that DownloadButton.isSameTask does not match to the button. Otherwise the callback stores the
 * incoming task as the button's current task, then recomputes the button's state from that task
 * and the button's app detail info.
 */
package com.brilatia.aegon.download;

import android.content.Context;

import com.brilatia.aegon.app.event.DownloadEvent;

public final class DownloadEventListener implements DownloadEvent.DownloadListener {
    public final DownloadButton downloadButton;

    public DownloadEventListener(DownloadButton downloadButton) {
        this.downloadButton = downloadButton;
    }

    @Override
    public final void onTaskAdded(Context context, DownloadTask downloadTask) {
        DownloadButton downloadButton = this.downloadButton;
        if (!DownloadButton.isSameTask(downloadButton, downloadTask)) {
            return;
        }
        // The task is stored before updateButtonState, so later readers of downloadTask, such as
        // PackageChangeListener, see the same task this refresh used.
        downloadButton.downloadTask = downloadTask;
        downloadButton.updateButtonState(downloadTask, downloadButton.appDetailInfo);
    }

    @Override
    public final void onTaskChanged(Context context, DownloadTask downloadTask) {
        DownloadButton downloadButton = this.downloadButton;
        if (!DownloadButton.isSameTask(downloadButton, downloadTask)) {
            return;
        }
        downloadButton.downloadTask = downloadTask;
        downloadButton.updateButtonState(downloadTask, downloadButton.appDetailInfo);
    }

    @Override
    public final void onTaskFinished(Context context, DownloadTask downloadTask) {
        DownloadButton downloadButton = this.downloadButton;
        if (!DownloadButton.isSameTask(downloadButton, downloadTask)) {
            return;
        }
        downloadButton.downloadTask = downloadTask;
        downloadButton.updateButtonState(downloadTask, downloadButton.appDetailInfo);
    }

    @Override
    public final void onTaskRemoved(Context context, DownloadTask downloadTask) {
        DownloadButton downloadButton = this.downloadButton;
        if (!DownloadButton.isSameTask(downloadButton, downloadTask)) {
            return;
        }
        // Even on removal the removed task is kept as the current task rather than cleared, and
        // the state refresh receives it.
        downloadButton.downloadTask = downloadTask;
        downloadButton.updateButtonState(downloadTask, downloadButton.appDetailInfo);
    }
}
