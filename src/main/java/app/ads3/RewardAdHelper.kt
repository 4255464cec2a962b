/*
 * Shows a rewarded video for a named scene and starts preloading placements, choosing the
 * placement from the CardItem list in configs. showRewardAd checks the network, SDK readiness and
 * the foreground activity in that order. It then reports an AppAdLoad attempt and shows the ad
 * with a listener that reports exhibit, click, reward and failure events, ending in onResult or
 * onFailed. initRewardAd starts auto-loading a placement at most once and tracks it in
 * loadedScenes. Until configs is filled, every scene falls back to a default CardItem.
 */
package app.ads3

import android.content.Context
import app.report.event.UnitedTechEventReporter
import com.brilatia.aegon.utils.ConditionEvaluator
import com.brilatia.aegon.utils.NetworkUtils
import com.brilatia.components.xinstaller.ForegroundActivityTracker
import com.google.android.gms.internal.ads.mr0
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAutoAd
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAutoEventListener
import ads.CardItem
import ads.TopOnActivityCallbacks

object RewardAdHelper {

    var initialized = false
    /**
     * getConfigForScene searches this list in order and the first match wins, so earlier entries
     * take priority for a scene.
     */
    var configs = emptyList<CardItem>()

    fun getConfigForScene(adScene: String): CardItem {
        // A config fits when it has a placement id and, if it lists conditions, at least one of them holds
        return configs.firstOrNull {
            // Example: take entries (title "Me", tags ["t"], subtitle "p2") then (title "Me", tags
            // null, subtitle "p1"), where "t" evaluates false. Scene "Me" skips the first entry
            // and gets the second. If neither fits, a new CardItem built from the scene name and a
            // fixed id string is returned.
            it.title == adScene &&
                it.tags.let { tags -> tags.isNullOrEmpty() || tags.any { tag -> ConditionEvaluator.evaluateConditions(tag) } } &&
                !it.subtitle.isNullOrEmpty()
        } ?: CardItem(adScene, "YOUR_PLACEMENT_ID")
    }

    @JvmStatic
    fun showRewardAd(context: Context, sceneName: String, listener: RewardAdListener) {
        // With no connection the listener gets onFailed at once, and no event is reported.
        if (!NetworkUtils.isNetworkConnected(context)) {
            listener.onFailed()
            return
        }

        val config = getConfigForScene(sceneName)
        if (TopOnActivityCallbacks.topOnService == null) {
            config.items?.forEach { }
            // SDK not ready: the result follows the remote switch only
            val topOnConfig = TopOnActivityCallbacks.config
            // enabled is compared to true, so a missing config or a null flag counts as off; for
            // example, a null config gives onFailed.
            if (topOnConfig?.enabled == true) {
                listener.onResult(true)
            } else {
                listener.onFailed()
            }
            return
        }

        // A config without a placement id ends the call here, with no listener callback.
        val placementId = config.subtitle ?: return

        try {
            // The attempt is reported with return_code "0" before the activity checks, so the
            // event is sent even when no activity can show the ad.
            reportAdLoad(placementId, sceneName)

            // The show call is given a live activity. If none is in front, or the front one is
            // finishing or destroyed, the caller gets onFailed.
            val topActivity = ForegroundActivityTracker.getTopActivity() ?: run {
                listener.onFailed()
                return
            }
            if (topActivity.isDestroyed || topActivity.isFinishing) {
                listener.onFailed()
                return
            }

            ATRewardVideoAutoAd.show(topActivity, placementId, object : ATRewardVideoAutoEventListener() {
                // A new flag is made for each call, so a reward from an earlier show cannot carry
                // into this result.
                private var rewarded = false

                override fun onReward(adInfo: ATAdInfo) {
                    rewarded = true
                    UnitedTechEventReporter.reportEvent(
                        "AppAdRewarded",
                        mutableMapOf<String, Any>(
                            "is_ad" to 3,
                            "sdk_ad_type" to "5",
                            "ad_placement_id" to placementId,
                            "ad_scene" to sceneName,
                            "ad_sdk" to mr0.b(adInfo?.networkFirmId ?: 0),
                        )
                    )
                }

                override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
                    UnitedTechEventReporter.reportEvent(
                        "AppAdExhibit",
                        mutableMapOf<String, Any>(
                            "is_ad" to 3,
                            "sdk_ad_type" to "5",
                            "ad_placement_id" to placementId,
                            "ad_scene" to sceneName,
                            "ad_sdk" to mr0.b(adInfo?.networkFirmId ?: 0),
                        )
                    )
                }

                override fun onRewardedVideoAdPlayEnd(info: ATAdInfo?) {}

                override fun onRewardedVideoAdPlayFailed(error: AdError, info: ATAdInfo?) {
                    listener.onFailed()
                    UnitedTechEventReporter.reportEvent(
                        "AppAdLoad",
                        mutableMapOf<String, Any>("is_ad" to 3, "sdk_ad_type" to "5", "ad_placement_id" to placementId, "ad_scene" to sceneName, "return_code" to error?.code.orEmpty())
                    )
                }

                override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
                    UnitedTechEventReporter.reportEvent(
                        "AppAdClick",
                        mutableMapOf<String, Any>(
                            "is_ad" to 3,
                            "sdk_ad_type" to "5",
                            "ad_placement_id" to placementId,
                            "ad_scene" to sceneName,
                            "ad_sdk" to mr0.b(adInfo?.networkFirmId ?: 0),
                        )
                    )
                }

                // Reports rewarded, which only onReward sets during this show.
                override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
                    listener.onResult(rewarded)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same AppAdLoad event name that play failures use, but here with return_code "0".
     */
    fun reportAdLoad(placementId: String, sceneName: String) {
        UnitedTechEventReporter.reportEvent(
            "AppAdLoad",
            mutableMapOf<String, Any>("is_ad" to 3, "sdk_ad_type" to "5", "ad_placement_id" to placementId, "ad_scene" to sceneName, "return_code" to "0")
        )
    }

    /**
     * Holds placement ids, not scene names, in insertion order. Two scenes that share a placement
     * start it only once.
     */
    val loadedScenes = LinkedHashSet<String>()

    /**
     * Starts auto-loading the rewarded ad of a scene's placement, once per placement; the
     * placements started so far are loadedScenes (callers check isAdReady on them).
     */
    fun initRewardAd(context: Context, sceneName: String) {
        val placementId = getConfigForScene(sceneName).subtitle ?: return
        // add returns false for an id already present, so repeat calls for the same placement skip
        // init.
        if (loadedScenes.add(placementId)) {
            ATRewardVideoAutoAd.init(context, arrayOf(placementId), RewardAdLoadListener(placementId))
        }
    }

    /**
     * A show ends either in onResult, which says whether a reward was earned, or in onFailed.
     */
    interface RewardAdListener {
        fun onResult(success: Boolean)
        fun onFailed()
    }
}
