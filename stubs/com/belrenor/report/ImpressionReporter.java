package com.belrenor.report;

import com.belrenor.campaign.Campaign;

/**
 * Stand-in for the ad SDK's impression reporter, which no registry serves: ads are not served
 * here, so nothing is sent.
 */
public final class ImpressionReporter {
    private ImpressionReporter() {
    }

    public static void report(String placementId, Campaign campaign, String adFormat) {
    }
}
