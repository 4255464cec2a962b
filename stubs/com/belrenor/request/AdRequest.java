package com.belrenor.request;

/**
 * Stand-in for the ad SDK's load request settings, which no registry serves: ads are not served
 * here, so a request is only handed on to the loader.
 */
public class AdRequest {
}
