/*
 * Launches the installed app named by the digest's package name when its button is tapped. It then
 * validates the task asset and logs an "OpenApp" download event. All of this runs between the
 * click tracker's begin and end calls, and the log is written only after the launch call returns.
 */
package com.brilatia.aegon.download;

import android.view.View;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;

import app.booster.task.AppUtils;
import tracking.ClickTracker;

public final class OpenAppClickListener implements View.OnClickListener {
    public final AppDigest digest;

    public final DownloadButton button;
    public final DownloadTask task;

    public OpenAppClickListener(DownloadButton downloadButton, AppDigest appDigest, DownloadTask downloadTask) {
        this.button = downloadButton;
        this.digest = appDigest;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.button;
        AppUtils.launchApp(downloadButton.getContext(), this.digest.getPackageName());
        DownloadTask downloadTask = this.task;
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "OpenApp", downloadTask);
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
