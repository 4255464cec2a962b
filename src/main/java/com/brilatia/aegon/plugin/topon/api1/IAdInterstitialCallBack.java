package com.brilatia.aegon.plugin.topon.api1;

/**
 * Told how an interstitial shown through ITopOnService.interstitial ends (the ad plugin calls it).
 */
public interface IAdInterstitialCallBack {
}
