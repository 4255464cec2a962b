/*
 * Installs a downloaded file when its button is tapped. If AssetFileManager reports the task's
 * file unavailable, nothing is installed, and only a successful task is reported as an
 * "AppClickToInstall" view event. Otherwise it installs the file, validates the task asset, logs
 * an "Install" event and reports the same view event for a successful task.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;

import app.report.DownloadStatReporter;
import tracking.ClickTracker;

import java.util.HashMap;

public final class InstallClickListener implements View.OnClickListener {
    public final DownloadButton button;
    public final DownloadTask task;

    public InstallClickListener(DownloadButton downloadButton, DownloadTask downloadTask) {
        this.button = downloadButton;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.button;
        Context context = downloadButton.getContext();
        DownloadTask downloadTask = this.task;
        if (!AssetFileManager.isAvailable(context, downloadTask)) {
            if (downloadTask.isSuccess()) {
                HashMap<String, Object> stats = DownloadStatReporter.buildTaskStats(downloadTask, 1L);
                // The report needs a view, so a null view skips it even though the stats were
                // already built.
                if (view != null) {
                    DownloadStatReporter.reportView(view, "AppClickToInstall", stats);
                }
            }
        } else {
            // Without stat info or display info, the plain installFile path is used with its own
            // source label; with both, the package name and an APKS flag are passed along.
            if (downloadTask.getStatInfo() == null || downloadTask.getSimpleDisplayInfo() == null) {
                AssetFileManager.installFile(downloadButton.getContext(), downloadTask.getDownloadFilePath(), "DownloadButtonNotDownloadTask");
            } else {
                // The APKS flag is true only when the stat info's isApks string is exactly "1";
                // "1".equals also yields false for a null value.
                AssetFileManager.installDownloadedFile(downloadButton.getContext(), downloadTask.getDownloadFilePath(), downloadTask.getSimpleDisplayInfo().getPackageName(), "DownloadButtonDownloadTask", "1".equals(downloadTask.getStatInfo().isApks));
            }
            DownloadTaskUtils.validateTaskAsset(downloadTask);
            AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "Install", downloadTask);
            if (downloadTask.isSuccess()) {
                HashMap<String, Object> installStats = DownloadStatReporter.buildTaskStats(downloadTask, 1L);
                if (view != null) {
                    DownloadStatReporter.reportView(view, "AppClickToInstall", installStats);
                }
            }
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
