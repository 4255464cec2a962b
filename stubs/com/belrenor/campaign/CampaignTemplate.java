package com.belrenor.campaign;

/**
 * Stand-in for the ad SDK's template of a campaign, which no registry serves: the URLs of the
 * video and of the HTML page that the campaign's ad shows.
 */
public class CampaignTemplate {
    public String videoUrl;
    public String htmlUrl;
}
