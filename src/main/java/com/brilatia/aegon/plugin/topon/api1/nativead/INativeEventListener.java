/*
 * Callbacks of a shown native ad: every event names its INativeViewDelegate, clicks and
 * impressions also carry the ad's info, and video progress comes as an int.
 */
package com.brilatia.aegon.plugin.topon.api1.nativead;

import com.brilatia.aegon.plugin.topon.api1.IAdInfoDelegate;

/**
 * Events of a shown native ad.
 */
public interface INativeEventListener {
    void onAdClicked(INativeViewDelegate nativeView, IAdInfoDelegate adInfo);

    void onAdImpressed(INativeViewDelegate nativeView, IAdInfoDelegate adInfo);

    void onAdVideoStart(INativeViewDelegate nativeView);

    void onAdVideoProgress(INativeViewDelegate nativeView, int progress);

    void onAdVideoEnd(INativeViewDelegate nativeView);
}
