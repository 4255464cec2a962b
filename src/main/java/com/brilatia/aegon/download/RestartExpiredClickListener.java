/*
 * Handles a tap on an expired download by opening the app's detail page, built from the stored
 * display info. It then validates the task asset and logs a "RestartExpired" event. When the
 * digest is null, none of this happens and only the click tracker calls run.
 */
package com.brilatia.aegon.download;

import android.view.View;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.DownloadTaskUtils;

import tracking.ClickTracker;

public final class RestartExpiredClickListener implements View.OnClickListener {
    public final AppDigest digest;

    public final SimpleDisplayInfo displayInfo;
    public final DownloadButton button;

    public final DownloadTask task;

    public RestartExpiredClickListener(DownloadButton downloadButton, AppDigest appDigest, SimpleDisplayInfo simpleDisplayInfo, DownloadTask downloadTask) {
        this.button = downloadButton;
        this.digest = appDigest;
        this.displayInfo = simpleDisplayInfo;
        this.task = downloadTask;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        // The digest acts only as a guard here; the detail page itself is built from displayInfo.
        if (this.digest != null) {
            DownloadButton downloadButton = this.button;
            AppNavigator.openAppDetail(downloadButton.textView.getContext(), this.displayInfo, null, null);
            DownloadTask downloadTask = this.task;
            DownloadTaskUtils.validateTaskAsset(downloadTask);
            AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "RestartExpired", downloadTask);
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
