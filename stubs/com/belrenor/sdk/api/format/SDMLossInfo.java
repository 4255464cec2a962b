package com.belrenor.sdk.api.format;

/**
 * Stand-in for the ad SDK's notice of a bid that was lost, which no registry serves: ads are not
 * served here, so no bid is ever lost and the notice carries nothing.
 */
public class SDMLossInfo {
}
