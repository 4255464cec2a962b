package com.belrenor.campaign;

import java.util.List;

/**
 * Stand-in for the ad SDK's group of campaigns that one load asks for, which no registry serves:
 * ads are not served here, so a group is only handed on to the loader.
 */
public class CampaignGroup {
    public List<Campaign> campaigns;
}
