/*
 * Receives the result of a template resource download for one campaign: success is ignored, and a
 * failure gets message code 3202 and may be posted to the holder's handler as a fail task,
 * depending on preload mode, type and the campaign's ignoredTypes.
 */
package com.belrenor.webview2;

import android.os.Handler;

import com.belrenor.campaign.Campaign;
import com.belrenor.error.AdError2;

public final class TempResourceCallback implements DownloadListener2 {

    public final boolean isPreload;

    public final Campaign unit;

    public final int type;

    public final CampaignHolder owner;

    public TempResourceCallback(int i, Campaign campaign, CampaignHolder campaignHolder, boolean z) {
        this.owner = campaignHolder;
        this.isPreload = z;
        this.unit = campaign;
        this.type = i;
    }

    @Override
    public final void onComplete(String str, String str2, String str3) {
    }

    @Override
    public final void onResult(AdError2 adError2) {
        adError2.message = "errorCode: 3202 errorMessage: temp resource download failed";
        // Non-preload loads with a controller and handler skip the failure when ignoredTypes holds
        // 1 and otherwise post TempResourceFailTask; every other case acts only for type 1.
        if (!this.isPreload && this.owner.loadController != null && this.owner.handler != null) {
            if (this.unit.ignoredTypes != null && this.unit.ignoredTypes.size() > 0 && this.unit.ignoredTypes.contains(1)) {
                return;
            }
            this.owner.handler.post(new TempResourceFailTask(this, adError2));
        } else if (this.type == 1) {
            if (this.unit.ignoredTypes != null && this.unit.ignoredTypes.size() > 0) {
                if (this.unit.ignoredTypes.contains(3)) {
                    return;
                }
                // Example: with ignoredTypes [2] a failure is skipped only when urlKey equals the
                // campaign URL; with [3] it is always skipped.
                if (this.unit.urlKey.equals(this.unit.getUrl()) && this.unit.ignoredTypes.contains(2)) {
                    return;
                }
            }
            if (this.owner.loadController != null) {
                Handler handler = this.owner.handler;
                if (handler != null) {
                    handler.post(new ResourceFailTask(this, adError2));
                }
            }
        }
    }
}
