package com.belrenor.sdk.api.format;

/**
 * Stand-in for the ad SDK's notice of a bid that was won, which no registry serves: ads are not
 * served here, so no bid is ever won and the notice carries nothing.
 */
public class SDMWinInfo {
}
