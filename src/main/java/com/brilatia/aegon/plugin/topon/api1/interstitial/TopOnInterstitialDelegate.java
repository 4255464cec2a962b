/*
 * Base class a network-specific interstitial implementation extends to load, report readiness,
 * show and destroy an ad. The two public listener fields are for load results and for ad events,
 * and must be assigned before loading or showing if those events are to be delivered.
 */
package com.brilatia.aegon.plugin.topon.api1.interstitial;

import android.content.Context;

import com.brilatia.aegon.plugin.topon.api1.CustomAdLoadListener;

import java.util.Map;

public abstract class TopOnInterstitialDelegate {
    public CustomAdLoadListener loadListener;
    public CustomInterstitialEventListener eventListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverParams, Map<String, Object> localParams);

    public abstract boolean isAdReady();

    public abstract void show();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract void destory();

}
