package app.reward

import app.ads.AdErrorWrapper
import com.brilano.sdk.core.api.ATAdInfo
import com.brilano.sdk.core.api.AdError
import com.google.android.gms.internal.ads.TopOnAdInfoDelegate

/**
 * Tells the placement's listener that the reward was earned. Without a listener the event is dropped.
 */
class RewardGrantTask(private val delegate: RewardVideoDelegate, private val adInfo: ATAdInfo?) : Runnable {
    override fun run() {
        delegate.listener?.onReward(TopOnAdInfoDelegate(adInfo))
    }
}
