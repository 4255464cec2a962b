/*
 * Host-side contract of the ad plugin's service. It covers setup, the ad handler, host lifecycle
 * forwards, per-format ad factories and per-network delegate builders whose factories can be
 * replaced. Every ad factory takes a Context or a HostActivityWrapper rather than an Activity
 * type.
 */
package com.brilatia.aegon.plugin.topon.api1;

import android.content.Context;
import android.os.Bundle;

import com.brilatia.aegon.plugin.topon.api1.banner.BannerController;
import com.brilatia.aegon.plugin.topon.api1.bridge.HostActivityWrapper;
import com.brilatia.aegon.plugin.topon.api1.interstitial.IATInterstitialDelegate;
import com.brilatia.aegon.plugin.topon.api1.interstitial.TopOnInterstitialDelegate;
import com.brilatia.aegon.plugin.topon.api1.interstitial.TopOnInterstitialDelegateFactory;
import com.brilatia.aegon.plugin.topon.api1.nativead.IADHandler;
import com.brilatia.aegon.plugin.topon.api1.nativead.IATNativeDelegate;
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeNetworkListener;
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeViewDelegate;
import com.brilatia.aegon.plugin.topon.api1.nativead.TopOnNativeDelegate;
import com.brilatia.aegon.plugin.topon.api1.nativead.TopOnNativeDelegateFactory;
import com.brilatia.aegon.plugin.topon.api1.reward.IATRewardVideoDelegate;
import com.brilatia.aegon.plugin.topon.api1.splash.TopOnSplashDelegate;
import com.brilatia.aegon.plugin.topon.api1.splash.TopOnSplashDelegateFactory;

import java.util.Collection;

/**
 * The TopOn ad plugin's service as the host sees it (TopOnActivityCallbacks holds the bound one):
 * the host activity's lifecycle is forwarded to it, and it makes the ad delegates of each format.
 */
public interface ITopOnService {
    void init(Context context);

    boolean isPluginMode();

    Context getPluginContext();

    IADHandler getIADHandler();

    void setIADHandler(IADHandler adHandler);

    /**
     * Only the create forward carries a Bundle, which may be null on a first launch, as with
     * Activity.onCreate.
     */
    void onHostActivityCreated(Context activity, Bundle savedState);

    void onHostActivityStarted(Context activity);

    void onHostActivityResumed(Context activity);

    void onHostActivityPaused(Context activity);

    void onHostActivityStopped(Context activity);

    void onHostActivityDestroyed(Context activity);

    /**
     * Turns a host Context into the wrapper that the first createATBanner overload takes; the
     * second overload takes the Context directly.
     */
    HostActivityWrapper wrapHostActivity(Context activity);

    BannerController createATBanner(HostActivityWrapper activityHost);

    BannerController createATBanner(Context activity);

    IATRewardVideoDelegate createAtReward(Context activity, String adDataId);

    IATInterstitialDelegate createATInterstitial(Context activity, String adDataId);

    /**
     * Unlike the create methods this returns nothing, so the outcome reaches the caller only
     * through callBack; the flag is a boxed Boolean and may be null.
     */
    void interstitial(Context context, String adDataId, Boolean isDynamicTemplateRenderingAndroid, IAdInterstitialCallBack callBack);

    ISplashAdDelegate createATSplashAd(Context activity, String splashKey, ISplashAdListener listener, int skipSecond, String skipKey);

    IATNativeDelegate createATNative(Context context, String adDataId, INativeNetworkListener nativeNetworkListener);

    INativeViewDelegate createATNativeView(Context activity);

    /**
     * The matching setter below takes a factory with the same create(TopOnNetwork) shape, as
     * TopOnNativeDelegateFactory shows for native ads.
     */
    TopOnSplashDelegate createSplashDelegate(TopOnNetwork network);

    TopOnNativeDelegate createNativeDelegate(TopOnNetwork network);

    TopOnInterstitialDelegate createInterstitialDelegate(TopOnNetwork network);

    void setSplashDelegateFactory(TopOnSplashDelegateFactory factory);

    void setNativeDelegateFactory(TopOnNativeDelegateFactory factory);

    void setInterstitialDelegateFactory(TopOnInterstitialDelegateFactory factory);

    /**
     * Four package-name collections, app and ad lists for exclusion and for uninstall, with
     * unchecked element types, so the implementation decides what it accepts.
     */
    void setAdSDKInstallReportBlockApps(Collection<?> excludeAppPkgNames, Collection<?> excludeAdPkgNames,
                                        Collection<?> uninstallAppPkgNames, Collection<?> uninstallAdPkgNames);

    void openAppLovinDebug();

    void destroy(Object... obj);
}
