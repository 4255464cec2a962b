package com.belrenor.campaign;

/**
 * Stand-in for the ad SDK's cache details of a campaign, which no registry serves: the key under
 * which the campaign's downloaded resources are cached.
 */
public class CampaignInfo {
    public String cacheKey;
}
