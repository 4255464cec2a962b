package com.belrenor.campaign;

/**
 * Stand-in for the ad SDK's group of campaigns that one load asks for, which no registry serves:
 * ads are not served here, so a group is only handed on to the loader.
 */
public class CampaignGroup {
}
