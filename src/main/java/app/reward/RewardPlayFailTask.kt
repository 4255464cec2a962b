package app.reward

import app.ads.AdErrorWrapper
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.google.android.gms.internal.ads.TopOnAdInfoDelegate

/**
 * Tells the placement's listener that the rewarded ad failed to play. Without a listener the event is dropped.
 */
class RewardPlayFailTask(private val delegate: RewardVideoDelegate, private val adError: AdError?, private val adInfo: ATAdInfo?) : Runnable {
    override fun run() {
        delegate.listener?.onRewardedVideoAdPlayFailed(AdErrorWrapper(adError), TopOnAdInfoDelegate(adInfo))
    }
}
