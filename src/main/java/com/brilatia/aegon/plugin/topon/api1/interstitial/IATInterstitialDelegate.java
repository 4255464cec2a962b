package com.brilatia.aegon.plugin.topon.api1.interstitial;

/**
 * An interstitial ad placement made by the ad plugin (ITopOnService.createATInterstitial).
 */
public interface IATInterstitialDelegate {
}
