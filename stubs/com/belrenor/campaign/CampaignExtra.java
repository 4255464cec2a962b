package com.belrenor.campaign;

import java.util.List;

/**
 * Stand-in for the ad SDK's extra resources of a campaign, which no registry serves: the URLs of
 * its primary and secondary templates (a ".zip" bundle or a page) and the apps it recommends.
 */
public class CampaignExtra {
    public String primaryUrl;
    public String secondaryUrl;
    public List<AppDetailDescriptionViewModel> items;
}
