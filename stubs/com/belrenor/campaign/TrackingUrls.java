package com.belrenor.campaign;

/**
 * Stand-in for the ad SDK's tracking URLs of a campaign, which no registry serves: ads are not
 * served here, so the lists stay empty.
 */
public class TrackingUrls {
    public String[] impressionUrls;
    public String[] startUrls;
    public String[] endUrls;
    public String[] closeUrls;
}
