/*
 * Runs one of two actions picked by kind. Kind 0 treats the value as a booster session and passes
 * target, as a String, to its onNetworkUnavailable callback. Any other kind reports a page
 * exposure on the WalletActivity target, with the value as an Int.
 */
package app.booster2

import com.brilatia.aegon.wallet.activity.WalletActivity

class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as BoosterCallbackManager.BoosterSession
                // A session that is already stopping gets no network-unavailable notice.
                if (value.state != BoosterCallbackManager.BoosterState.STOPPING) {
                    value.callbacks.onNetworkUnavailable.invoke(target as String)
                }
            }
            else -> (target as WalletActivity).reportPageExposure(value as Int)
        }
    }
}
