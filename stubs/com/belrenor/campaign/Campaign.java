package com.belrenor.campaign;

/**
 * Stand-in for the ad SDK's campaign (one ad offer as the ad server sends it), which no registry
 * serves: ads are not served here, so no campaign is ever filled in; the ad listeners only pass
 * one along.
 */
public class Campaign {
    public int loadCount;
    public CampaignInfo cacheInfo;
    public String id = "";

    public String getId() {
        return id;
    }
}
