/*
 * Builds the interstitial delegate for a given TopOn network.
 */
package com.brilatia.aegon.plugin.topon.api1.interstitial;

import com.brilatia.aegon.plugin.topon.api1.TopOnNetwork;

public interface TopOnInterstitialDelegateFactory {
    TopOnInterstitialDelegate create(TopOnNetwork network);
}
