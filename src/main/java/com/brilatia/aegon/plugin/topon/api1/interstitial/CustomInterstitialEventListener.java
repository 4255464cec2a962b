/*
 * Interstitial ad event callbacks. Unlike the adapter package's listener of the same name, this
 * one also has a download-confirm callback taking only a Context.
 */
package com.brilatia.aegon.plugin.topon.api1.interstitial;

import android.content.Context;

public interface CustomInterstitialEventListener {
    void onDeeplinkCallback(boolean success);

    void onDownloadConfirm(Context context);

    void onInterstitialAdClicked();

    void onInterstitialAdClose();

    void onInterstitialAdShow();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(String errorCode, String errorMsg);

    void onInterstitialAdVideoStart();
}
