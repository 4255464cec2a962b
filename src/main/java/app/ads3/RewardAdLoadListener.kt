/*
 * Reports the outcome of auto-loading one rewarded-video placement as AppAdRequest events, always
 * under a fixed scene name. Success sends return_code "0", and failure sends the SDK error code.
 */
package app.ads3

import app.report.event.UnitedTechEventReporter
import com.brilano.sdk.core.api.AdError
import com.brilano.sdk.rewardvideo.api.ATRewardVideoAutoLoadListener
import kotlin.collections.mutableMapOf

class RewardAdLoadListener(
    val placementId: String
) : ATRewardVideoAutoLoadListener {

    val sceneName = "SceneMeFragment"

    override fun onRewardVideoAutoLoaded(adPlace: String) {
        UnitedTechEventReporter.reportEvent(
            "AppAdRequest",
            mutableMapOf<String, Any>("is_ad" to 3, "sdk_ad_type" to "5", "ad_placement_id" to adPlace, "ad_scene" to sceneName, "return_code" to "0")
        )
    }

    /**
     * adPlace may be null here, so the placement id given at construction is reported instead; a
     * null error code becomes an empty string.
     */
    override fun onRewardVideoAutoLoadFail(adPlace: String?, error: AdError) {
        UnitedTechEventReporter.reportEvent(
            "AppAdRequest",
            mutableMapOf<String, Any>("is_ad" to 3, "sdk_ad_type" to "5", "ad_placement_id" to placementId, "ad_scene" to sceneName, "return_code" to error?.code.orEmpty())
        )
    }
}
