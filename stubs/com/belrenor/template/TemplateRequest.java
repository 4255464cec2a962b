package com.belrenor.template;

import com.belrenor.campaign.Campaign;
import com.belrenor.request.AdRequest;

import java.util.List;

/**
 * Stand-in for the ad SDK's template request, which no registry serves: the campaign, or the
 * campaigns, that a template page shows, handed to the page through its web view, with the unit,
 * request and load settings that the page reads.
 */
public class TemplateRequest {
    public final Campaign campaign;
    public final List campaigns;
    public int mode;
    public String unitId;
    public String requestId;
    public AdRequest adRequest;
    public boolean preload;

    public TemplateRequest(Campaign campaign, List campaigns) {
        this.campaign = campaign;
        this.campaigns = campaigns;
    }

    public TemplateRequest(List campaigns, Campaign campaign) {
        this(campaign, campaigns);
    }
}
