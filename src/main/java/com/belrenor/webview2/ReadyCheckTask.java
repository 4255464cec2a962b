/*
 * Runs on the holder's handler after a template download completes: it marks the owner's campaign
 * ready, then asks the shared AdController to load the ad from the locally cached copy of the
 * campaign's urlKey, passing a new PreloadCallback so the outcome flows back to the same holder.
 */
package com.belrenor.webview2;

import com.belrenor.cache.ParamsHolder;
import com.belrenor.campaign.Campaign;

public final class ReadyCheckTask implements Runnable {

    public final String requestId;

    public final String placementId;

    public final String unitId;

    public final TemplateDownloadCallback owner;

    public ReadyCheckTask(TemplateDownloadCallback templateDownloadCallback, String requestId, String placementId, String unitId) {
        this.owner = templateDownloadCallback;
        this.requestId = requestId;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    @Override
    public final void run() {
        AdController controller = AdControllerHolder.controller;
        TemplateHandler handler = this.owner.owner.handler;
        boolean isPreload = this.owner.owner.isPreload;
        boolean supportsVideo = this.owner.owner.supportsVideo;
        String requestId = this.requestId;
        // Marked before loadAd, so the campaign already counts as ready while the load runs.
        this.owner.unit.markReady();
        Campaign unit = this.owner.unit;
        controller.loadAd(handler, isPreload, supportsVideo, requestId, this.placementId, this.unitId, unit.urlKey, this.owner.owner.format, unit, this.owner.owner.units, ParamsHolder.getInstance().getCachedPath(this.owner.unit.urlKey), this.unitId, this.owner.owner.requestId, new PreloadCallback(this));
    }
}
