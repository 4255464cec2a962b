/*
 * Pauses a running download when tapped. The download manager for the button's context pauses the
 * stored asset, then the task asset is validated and a "Pause" event is logged. It extends
 * ThrottledClickListener and overrides onViewClicked, so tap handling comes from that base class
 * rather than from the click tracker calls the other listeners make.
 */
package com.brilatia.aegon.download;

import android.view.View;

import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;

import app.listeners.ThrottledClickListener;

public final class PauseClickListener extends ThrottledClickListener {
    public final Asset asset;

    public final DownloadButton button;
    public final DownloadTask task;

    public PauseClickListener(DownloadButton downloadButton, Asset asset, DownloadTask downloadTask) {
        super();
        this.button = downloadButton;
        this.asset = asset;
        this.task = downloadTask;
    }

    @Override
    public final void onViewClicked(View view) {
        DownloadButton downloadButton = this.button;
        DownloadManager.getInstance(downloadButton.getContext()).pauseDownload(this.asset);
        DownloadTask downloadTask = this.task;
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(downloadButton.getContext(), "Pause", downloadTask);
    }
}
