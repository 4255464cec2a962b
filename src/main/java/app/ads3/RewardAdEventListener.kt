/*
 * Receives the playback callbacks for a rewarded-video show and turns them into analytics events
 * and a final listener callback. onReward sets rewarded before the ad closes, so
 * onRewardedVideoAdClosed can pass the flag to listener.onResult. A play failure calls
 * listener.onFailed instead. Every event carries is_ad 3, sdk_ad_type "5", the placement id and a
 * fixed scene name.
 */
package app.ads3

import app.report.event.UnitedTechEventReporter
import com.community.card.PointChallengeCard.TaskLoadListener
import com.google.android.gms.internal.ads.mr0
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAutoEventListener
import kotlin.collections.mutableMapOf

class RewardAdEventListener(
    listener: TaskLoadListener,
    val placementId: String,
) : ATRewardVideoAutoEventListener() {

    /**
     * Stays false unless onReward ran. The flag is never reset, so one instance serves a single
     * show.
     */
    var rewarded = false
    val listener: RewardAdHelper.RewardAdListener = listener
    /**
     * Fixed, so events from this class name this scene whatever screen showed the ad.
     */
    val sceneName = "SceneMeFragment"

    override fun onReward(adInfo: ATAdInfo) {
        rewarded = true
        // ad_sdk is the value of mr0.b for the ad's network firm id, or for 0 when adInfo gives
        // none.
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

    /**
     * The SDK error code goes out as return_code, or an empty string when there is none.
     */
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

    /**
     * Closing after a reward gives onResult(true), and closing without one gives onResult(false).
     */
    override fun onRewardedVideoAdClosed(info: ATAdInfo?) {
        listener.onResult(rewarded)
    }
}
