/*
 * Runnable that, when run, sends the tracking URL of each non-null campaign in a group through
 * TrackingUtils, using the context held by the CampaignHolder. Nothing is sent when the group, its
 * campaign list or the holder's context is null, or when the list is empty.
 */
package com.belrenor.webview2;

import com.belrenor.campaign.Campaign;
import com.belrenor.campaign.CampaignGroup;
import com.belrenor.tracking.TrackingUtils;
import com.belrenor.unit.AdUnit;

import java.util.List;

public final class ImpressionTracker implements Runnable {

    public final CampaignHolder tracker;
    public final CampaignGroup campaignGroup;

    public ImpressionTracker(CampaignHolder campaignHolder, CampaignGroup campaignGroup) {
        this.tracker = campaignHolder;
        this.campaignGroup = campaignGroup;
    }

    @Override
    public final void run() {
        CampaignGroup campaignGroup = ImpressionTracker.this.campaignGroup;
        if (campaignGroup != null && campaignGroup.campaigns != null && this.campaignGroup.campaigns.size() > 0) {
            List campaigns = this.campaignGroup.campaigns;
            if (tracker.context != null && campaigns != null && campaigns.size() != 0) {
                // Entries are read by index. Null entries are skipped, and each other entry's
                // trackingUrl goes to TrackingUtils.track with the holder's context.
                for (int i = 0; i < campaigns.size(); i++) {
                    AdUnit unit = (Campaign) campaigns.get(i);
                    if (unit != null) {
                        TrackingUtils.track(tracker.context, unit.trackingUrl);
                    }
                }
            }
        }

    }
}
