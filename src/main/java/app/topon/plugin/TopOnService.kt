/*
 * Implements the TopOn service contract with only rewarded video wired up. init configures and
 * starts ATSDK and keeps the Context, and createAtReward hands that Context to a
 * RewardVideoDelegate. setIADHandler stores the ad handler and getIADHandler reads it back. Every
 * other ad factory returns null, and the lifecycle, interstitial and configuration hooks do
 * nothing, so callers get no banner, native, splash or interstitial objects. init therefore has to
 * run before createAtReward.
 */
package app.topon.plugin

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.reward.RewardVideoDelegate
import com.brilatia.aegon.plugin.topon.api1.IAdInterstitialCallBack
import com.brilatia.aegon.plugin.topon.api1.ISplashAdDelegate
import com.brilatia.aegon.plugin.topon.api1.ISplashAdListener
import com.brilatia.aegon.plugin.topon.api1.ITopOnService
import com.brilatia.aegon.plugin.topon.api1.TopOnNetwork
import com.brilatia.aegon.plugin.topon.api1.banner.BannerController
import com.brilatia.aegon.plugin.topon.api1.bridge.HostActivityWrapper
import com.brilatia.aegon.plugin.topon.api1.interstitial.IATInterstitialDelegate
import com.brilatia.aegon.plugin.topon.api1.interstitial.TopOnInterstitialDelegate
import com.brilatia.aegon.plugin.topon.api1.interstitial.TopOnInterstitialDelegateFactory
import com.brilatia.aegon.plugin.topon.api1.nativead.IADHandler
import com.brilatia.aegon.plugin.topon.api1.nativead.IATNativeDelegate
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeNetworkListener
import com.brilatia.aegon.plugin.topon.api1.nativead.INativeViewDelegate
import com.brilatia.aegon.plugin.topon.api1.nativead.TopOnNativeDelegate
import com.brilatia.aegon.plugin.topon.api1.nativead.TopOnNativeDelegateFactory
import com.brilatia.aegon.plugin.topon.api1.reward.IATRewardVideoDelegate
import com.brilatia.aegon.plugin.topon.api1.splash.TopOnSplashDelegate
import com.brilatia.aegon.plugin.topon.api1.splash.TopOnSplashDelegateFactory
import com.brilano.sdk.core.api.ATCommonConfig
import com.brilano.sdk.core.api.ATSDK

class TopOnService : ITopOnService {
  /**
   * Lifecycle callbacks from the host activity are accepted and ignored; no state tracks them.
   */
  override fun onHostActivityStopped(activity: Context?) {
  }

  override fun onHostActivityResumed(activity: Context?) {
  }

  override fun onHostActivityPaused(activity: Context?) {
  }

  override fun onHostActivityDestroyed(activity: Context?) {
  }

  override fun onHostActivityCreated(activity: Context?, savedState: Bundle?) {
  }

  override fun createATBanner(activityHost: HostActivityWrapper?): BannerController? {
    return null
  }

  override fun onHostActivityStarted(activity: Context?) {
  }

  /**
   * Holds the Context from init; it is typed Any? so the constructors can fill it, and it is cast
   * on each read.
   */
  @JvmField
  var pluginContext: Any? = null

  @JvmField
  var adHandler: Any? = null

  /**
   * Stores both arguments as given; the typed getters below succeed only once init and
   * setIADHandler have replaced them with a Context and an IADHandler.
   */
  constructor(eventName: String, params: Map<*, *>?) {
    this.pluginContext = eventName
    this.adHandler = params
  }

  /**
   * Delegates to the two-argument constructor with a new empty LinkedHashMap as params.
   */
  constructor(eventName: String) : this(eventName, LinkedHashMap<Any?, Any?>())

  /**
   * Leaves both fields null until init and setIADHandler run.
   */
  constructor()

  override fun createAtReward(activity: Context?, adDataId: String?): IATRewardVideoDelegate? {
    // Casting a null pluginContext throws, so init must come first; a null adDataId becomes an
    // empty string.
    return RewardVideoDelegate(this.pluginContext as Context, adDataId.orEmpty())
  }

  /**
   * Always reports non-plugin mode.
   */
  override fun isPluginMode(): Boolean {
    return false
  }

  /**
   * The callback is never invoked, so a caller waiting on it gets no result.
   */
  override fun interstitial(context: Context?, adDataId: String?, isDynamicTemplateRenderingAndroid: Boolean?, callBack: IAdInterstitialCallBack?) {
  }

  override fun setAdSDKInstallReportBlockApps(excludeAppPkgNames: Collection<*>?, excludeAdPkgNames: Collection<*>?, uninstallAppPkgNames: Collection<*>?, uninstallAdPkgNames: Collection<*>?) {
  }

  override fun wrapHostActivity(activity: Context?): HostActivityWrapper? {
    return null
  }

  override fun getPluginContext(): Context? = pluginContext as Context?

  override fun createATSplashAd(activity: Context?, splashKey: String?, listener: ISplashAdListener?, skipSecond: Int, skipKey: String?): ISplashAdDelegate? {
    return null
  }

  override fun setInterstitialDelegateFactory(factory: TopOnInterstitialDelegateFactory?) {
  }

  override fun getIADHandler(): IADHandler? = adHandler as IADHandler?

  override fun setNativeDelegateFactory(factory: TopOnNativeDelegateFactory?) {
  }

  override fun setSplashDelegateFactory(factory: TopOnSplashDelegateFactory?) {
  }

  override fun createATBanner(activity: Context?): BannerController? {
    return null
  }

  override fun createATNativeView(activity: Context?): INativeViewDelegate? {
    return null
  }

  override fun createSplashDelegate(network: TopOnNetwork?): TopOnSplashDelegate? {
    return null
  }

  override fun destroy(vararg obj: Any?) {
  }

  override fun createATNative(context: Context?, adDataId: String?, nativeNetworkListener: INativeNetworkListener?): IATNativeDelegate? {
    return null
  }

  override fun init(context: Context?) {
      Log.d("TopOnAdsLog", "----init (reward only)----")
      // Set before ATSDK.init so that the init call already runs with error tips turned off.
      ATCommonConfig.isShowInitErrorTips = false
      pluginContext = context
      // The context is stored just above, so createAtReward can use it as soon as init returns.
      ATSDK.init(context, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY")
      Log.i("TopOnAdsLog", "TopOn SDK version: " + ATSDK.getSDKVersionName())
      // Runs the SDK's integration check after initialisation, with the same context.
      ATSDK.integrationChecking(context)
  }

  override fun createNativeDelegate(network: TopOnNetwork?): TopOnNativeDelegate? {
    return null
  }

  override fun setIADHandler(adHandler: IADHandler?) {
    this.adHandler = adHandler
  }

  override fun createInterstitialDelegate(network: TopOnNetwork?): TopOnInterstitialDelegate? {
    return null
  }

  override fun createATInterstitial(activity: Context?, adDataId: String?): IATInterstitialDelegate? {
    return null
  }

  override fun openAppLovinDebug() {
  }

  companion object {
    @JvmField
    var sharedInstance: TopOnService? = null
  }
}
