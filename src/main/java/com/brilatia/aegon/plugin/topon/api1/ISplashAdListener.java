package com.brilatia.aegon.plugin.topon.api1;

/**
 * Events of a splash ad, from load to dismissal.
 */
public interface ISplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onAdShow(IAdInfoDelegate adInfo);

    void onAdClick(IAdInfoDelegate adInfo);

    void onAdDismiss(IAdInfoDelegate adInfo, int dismissType);

    void onNoAdError(IAdErrorDelegate adError);
}
