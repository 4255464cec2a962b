package com.belrenor.unit;

/**
 * Stand-in for the ad SDK's base of an ad offer, which no registry serves: the URL that is called
 * when the offer is shown.
 */
public class AdUnit {
    public String trackingUrl;
}
