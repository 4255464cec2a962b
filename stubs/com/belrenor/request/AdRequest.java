package com.belrenor.request;

/**
 * Stand-in for the ad SDK's load request settings, which no registry serves: ads are not served
 * here, so a request is only handed on to the loader.
 */
public class AdRequest {
    /** The kind of load: 1 for a load the app asked for now. */
    public int type;
}
