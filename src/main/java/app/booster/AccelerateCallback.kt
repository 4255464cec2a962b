package app.booster

import com.brilatia.vpn.BoosterResult
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SolteZoManager
import com.brilatia.vpn.SolteZoStatus

/**
 * Carries the booster's results for one start of [gameInfo] to its manager: progress keeps the
 * manager in Prepare, success (and every ping result after it) turns it to Connecting with the
 * delay, and a failure becomes a ConnectError with the SDK's code. A closed manager takes no more
 * results.
 */
class AccelerateCallback(val gameInfo: GameInfo, val manager: SolteZoManager) : BoosterResultHandler {
    override fun invoke(result: BoosterResult) {
        val holder = manager.statusHolder
        if (holder.status is SolteZoStatus.Close) {
            return
        }
        when (result) {
            is BoosterResult.Prepare -> holder.turnToPrepare(result.progress)
            is BoosterResult.Success -> {
                holder.status = SolteZoStatus.Connecting(result.delayTime, result.increment)
                holder.changeCallback()
            }
            is BoosterResult.Fail -> manager.notifyFailure(ConnectFailureReason.ConnectError(result.errorCde))
        }
    }
}
