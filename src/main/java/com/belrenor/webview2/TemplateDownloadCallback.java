/*
 * Receives the result of downloading a campaign's template for one holder. A completed download
 * marks the holder pending and, once the holder is ready, posts a single ReadyCheckTask to its
 * handler. A failure, unless ignoredTypes says to skip it, clears pending and reports error code
 * 3203 to the load controller at most once.
 */
package com.belrenor.webview2;

import com.belrenor.campaign.Campaign;
import com.belrenor.error.AdError2;
import com.belrenor.rewardedvideo.AdLoadController;

import java.util.List;

public final class TemplateDownloadCallback implements DownloadListener2 {

    public final boolean isPreload;

    public final Campaign unit;

    public final int type;

    public final CampaignHolder owner;

    public TemplateDownloadCallback(int i, Campaign campaign, CampaignHolder campaignHolder, boolean z) {
        this.owner = campaignHolder;
        this.unit = campaign;
        this.isPreload = z;
        this.type = i;
    }

    @Override
    public final void onComplete(String str, String str2, String str3) {
        this.owner.pending = true;
        // A cheap check outside the lock; nothing is posted while the holder is not ready, was
        // already dispatched or has no handler.
        if (!this.owner.ready || this.owner.dispatched || this.owner.handler == null) {
            boolean z = this.owner.ready;
            boolean z2 = this.owner.dispatched;
            return;
        }
        synchronized (this.owner.lock) {
            // Checked again under the lock, so two downloads finishing together post only one
            // task.
            if (this.owner.dispatched) {
                return;
            }
            this.owner.dispatched = true;
        }
        // Arguments arrive as placementId, unitId, requestId from UrlLoadListener and are
        // reordered to match the task's constructor.
        this.owner.handler.post(new ReadyCheckTask(this, str3, str, str2));
    }

    @Override
    public final void onResult(AdError2 adError2) {
        if (this.owner.campaigns.get(0) != null) {
            this.owner.campaigns.size();
        }
        if (this.unit.ignoredTypes != null && this.unit.ignoredTypes.size() > 0) {
            if (this.unit.ignoredTypes.contains(3)) {
                return;
            }
            if (this.unit.urlKey.equals(this.unit.getUrl()) && this.unit.ignoredTypes.contains(2)) {
                return;
            }
        }
        this.owner.pending = false;
        String str = this.owner.unitId;
        if (this.owner.handler != null) {
            this.owner.handler.removeMessages(5);
        }
        if (this.owner.loadController != null && !this.owner.failed) {
            this.owner.failed = true;
            adError2.message = "errorCode: 3203 errorMessage: tpl temp resource download failed";
            AdLoadController loadController = this.owner.loadController;
            List list = this.owner.campaigns;
            loadController.notifyLoadFail(adError2);
        }
    }
}
