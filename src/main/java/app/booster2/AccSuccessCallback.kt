/*
 * Serves two callbacks chosen by type. With 0, the target is a booster id and the argument a
 * session: on its first success it moves from STARTING to RUNNING, gets onSuccess and, if it is
 * still current and running, starts ping monitoring. Any other type treats the target as a wallet
 * activity and the argument as a savings order to bind.
 */
package app.booster2

import app.recharge.model.SavingsOrderEntity
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.wallet.activity.WalletActivity
import com.zaldetro.booster.sdk.HuHuSolteZo

internal class AccSuccessCallback(private val target: Any, private val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val boosterId = target as String
                val session = p1 as BoosterCallbackManager.BoosterSession
                if (session.isClosed || session.isResultDelivered) {
                    AppLogger.e(
                        "HuHuSolteZoCallbackManager|SolteZoLog",
                        "ignore duplicate onAccSuccess: boosterId=$boosterId"
                    )
                    return
                }
                // Only a STARTING session is promoted. Any other state means the success arrived
                // late, so it is just logged and isResultDelivered is left unchanged.
                when (session.state) {
                    BoosterCallbackManager.BoosterState.STARTING -> {
                        session.state = BoosterCallbackManager.BoosterState.RUNNING
                        session.isResultDelivered = true
                        session.callbacks.onSuccess()
                        // Rechecked after onSuccess has run, so pings start only if this session
                        // is still the current one and still RUNNING.
                        if (BoosterCallbackManager.currentSession === session && session.state === BoosterCallbackManager.BoosterState.RUNNING) {
                            // The shared flag keeps the ping listener from being registered again
                            // while it stays set, but startAccPing is called on every qualifying
                            // success.
                            if (!BoosterCallbackManager.pingListenerRegistered) {
                                HuHuSolteZo.registerPingResultListener(BoosterCallbackManager.pingResultListener)
                                BoosterCallbackManager.pingListenerRegistered = true
                            }
                            HuHuSolteZo.startAccPing()
                        }
                    }
                    else -> {
                        AppLogger.e(
                            "HuHuSolteZoCallbackManager|SolteZoLog",
                            "late onAccSuccess: boosterId=$boosterId, state=${session.state}"
                        )
                    }
                }
            }
            else -> {
                val entity = p1 as SavingsOrderEntity
                val activity = target as WalletActivity
                val dialog = activity.paymentPresenter.alertDialog
                // The order dialog is dismissed only if it is showing; the order is bound and
                // the wallet refreshed either way.
                if (dialog != null && dialog.isShowing) {
                    val dlg = activity.paymentPresenter.alertDialog
                    if (dlg != null) {
                        dlg.dismiss()
                    }
                }
                activity.copyViPresenter.bindOrder(entity)
                activity.viewModel.requestWalletInfo()
            }
        }
    }
}
