/*
 * Event callbacks for an interstitial ad's lifecycle: show, click, close, video start, end and
 * error, plus a deeplink result flag.
 */
package com.brilatia.aegon.plugin.topon.api1.adapter;

public interface CustomInterstitialEventListener {
    void onDeeplinkCallback(boolean success);

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdShow();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);

    void onInterstitialAdVideoStart();
}
