package app.reward

import app.ads.AdErrorWrapper
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError

/**
 * Tells the placement's listener that the rewarded ad failed to load. Without a listener the event is dropped.
 */
class RewardLoadFailTask(private val delegate: RewardVideoDelegate, private val adError: AdError?) : Runnable {
    override fun run() {
        delegate.listener?.onRewardedVideoAdFailed(AdErrorWrapper(adError))
    }
}
