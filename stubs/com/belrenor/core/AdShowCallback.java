package com.belrenor.core;

import com.belrenor.campaign.Campaign;

/**
 * Stand-in for the ad SDK's show callback of one ad, which no registry serves: what a shown ad
 * tells its listener.
 */
public interface AdShowCallback {
    void onAdTick(long remainingMs);

    void onShowSuccessed();

    void onShowFailed(String message);

    void onAdClicked(Campaign campaign);
}
