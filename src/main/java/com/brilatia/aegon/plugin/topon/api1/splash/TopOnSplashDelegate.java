/*
 * Base class a network-specific splash implementation extends to load, report readiness, show into
 * a given ViewGroup and destroy an ad. Load results go to loadListener and ad events to
 * eventListener.
 */
package com.brilatia.aegon.plugin.topon.api1.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.brilatia.aegon.plugin.topon.api1.CustomAdLoadListener;

import java.util.Map;

public abstract class TopOnSplashDelegate {
    public CustomAdLoadListener loadListener;
    /**
     * Typed as the adapter package's CustomSplashEventListener, not the same-named interface in
     * this splash package; the two are not interchangeable.
     */
    public com.brilatia.aegon.plugin.topon.api1.adapter.CustomSplashEventListener eventListener;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverParams, Map<String, Object> localParams);

    public abstract boolean isAdReady();

    public abstract void show(ViewGroup viewGroup);

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract void destory();

}
